/*
 * An activity location that embeds one data source location and passes id resets and cleanup to it
 * when it is present. A URL counts as a local client location when its protocol starts with
 * "esclient".
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Relationship;

import java.net.URL;
import java.util.Objects;
import java.util.UUID;

@JsonTypeName
@NodeEntity(name = "ConcreteActivityLocation")
@Indexes({ @Index(fields = "id") })
public class ConcreteActivityLocation extends ActivityInterfaceLocation {

	// Embedded relationship, so it is stored with this location rather than as a separate node.
	@Relationship(type = "dataSourceActivityLocation", lifecycle = Relationship.Lifecycle.EMBEDDED)
	private DataSourceInterfaceLocation location;

	@Override
	public DataSourceInterfaceLocation getLocation() {
		return this.location;
	}

	@Override
	public boolean isLocalClientLocation(final URL testUrl) {
		// Null URL or null protocol gives false. For example, protocol "esclient" gives true and
		// "http" gives false.
		if (null != testUrl && null != testUrl.getProtocol() && testUrl.getProtocol().startsWith("esclient")) {
			return true;
		}
		return false;
	}

	@Override
	public void resetLocationId() {
		if (null != this.location) {
			this.location.setId(UUID.randomUUID().toString());
		}
	}

	public void setLocation(final DataSourceInterfaceLocation location) {
		this.location = location;
	}

	@Override
	public void cleanup() {
		if (null != this.location) {
			this.location.cleanup();
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		ConcreteActivityLocation that = (ConcreteActivityLocation) o;
		return Objects.equals(id, that.id) &&
				Objects.equals(location, that.location);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), location);
	}

	@Override
	public String toString() {
		return "ConcreteActivityLocation{" +
				"location=" + location +
				"} " + super.toString();
	}
}
