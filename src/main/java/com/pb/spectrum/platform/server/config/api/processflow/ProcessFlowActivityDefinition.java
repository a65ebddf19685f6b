/*
 * Persisted node entity for one activity of a process flow, storing its activity id and name under
 * the properties activityId and name.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.io.Serializable;
import java.util.Objects;

/**
 * An activity of a process flow, by id and name.
 */
@NodeEntity(name = "ProcessFlowActivity")
public class ProcessFlowActivityDefinition implements Serializable {

	@Property(name = "activityId")
	private String activityId;

	@Property(name = "name")
	private String name;

	/**
	 * Leaves both fields null until the setters run.
	 */
	public ProcessFlowActivityDefinition() {
	}

	public ProcessFlowActivityDefinition(String activityId, String name) {
		this.activityId = activityId;
		this.name = name;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Equal only when the classes match and both the activity id and the name match. The same
		// id with a different name is not equal.
		if (o == null || getClass() != o.getClass()) return false;
		ProcessFlowActivityDefinition that = (ProcessFlowActivityDefinition) o;
		return Objects.equals(activityId, that.activityId) && Objects.equals(name, that.name);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal definitions hash alike.
		return Objects.hash(activityId, name);
	}

	@Override
	public String toString() {
		return "ProcessFlowActivityDefinition{activityId='" + activityId + "', name='" + name + "'}";
	}
}
