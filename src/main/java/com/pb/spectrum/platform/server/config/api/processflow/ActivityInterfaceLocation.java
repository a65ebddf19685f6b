package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.activity.ActivityLocation;
import com.pb.spectrum.api.persistence.Property;

import java.util.Objects;

/**
 * A named location of a process flow activity. Equality here is by name; subclasses add the id
 * and the location.
 */
public abstract class ActivityInterfaceLocation implements ActivityLocation {

	@Property(name = "id")
	protected String id;

	@Property(name = "name")
	protected String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public abstract DataSourceInterfaceLocation getLocation();

	/**
	 * Gives the location a new id, for example when a copy must not share the original's.
	 */
	public abstract void resetLocationId();

	/**
	 * Releases what the location holds once it is no longer used.
	 */
	public abstract void cleanup();

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return Objects.equals(name, ((ActivityInterfaceLocation) o).name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}

	@Override
	public String toString() {
		return "ActivityInterfaceLocation{id='" + id + "', name='" + name + "'}";
	}
}
