package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.activity.DataSourceLocation;
import com.pb.spectrum.api.persistence.Property;

import java.util.Objects;

/**
 * The data source of an activity location: an id and the place or path.
 */
public class DataSourceInterfaceLocation implements DataSourceLocation {

	@Property(name = "id")
	private String id;

	@Property(name = "placeOrPath")
	private String placeOrPath;

	public DataSourceInterfaceLocation() {
	}

	public DataSourceInterfaceLocation(String id, String placeOrPath) {
		this.id = id;
		this.placeOrPath = placeOrPath;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getPlaceOrPath() {
		return placeOrPath;
	}

	public void setPlaceOrPath(String placeOrPath) {
		this.placeOrPath = placeOrPath;
	}

	/**
	 * A plain place or path holds nothing to release; subclasses that hold resources release them
	 * here.
	 */
	public void cleanup() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DataSourceInterfaceLocation that = (DataSourceInterfaceLocation) o;
		return Objects.equals(id, that.id) && Objects.equals(placeOrPath, that.placeOrPath);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, placeOrPath);
	}

	@Override
	public String toString() {
		return "DataSourceInterfaceLocation{id='" + id + "', placeOrPath='" + placeOrPath + "'}";
	}
}
