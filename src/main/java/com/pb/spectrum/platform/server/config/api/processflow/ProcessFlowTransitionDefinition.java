/*
 * Persisted node entity for a directed transition between two process flow activities, which it
 * names by activity id rather than holding the activity objects.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.io.Serializable;
import java.util.Objects;

/**
 * A transition of a process flow, from its source activity to its target activity, both by id.
 */
@NodeEntity(name = "ProcessFlowTransition")
public class ProcessFlowTransitionDefinition implements Serializable {

	@Property(name = "sourceActivityId")
	private String sourceActivityId;

	@Property(name = "targetActivityId")
	private String targetActivityId;

	/**
	 * Leaves both ids null until the setters run.
	 */
	public ProcessFlowTransitionDefinition() {
	}

	public ProcessFlowTransitionDefinition(String sourceActivityId, String targetActivityId) {
		this.sourceActivityId = sourceActivityId;
		this.targetActivityId = targetActivityId;
	}

	public String getSourceActivityId() {
		return sourceActivityId;
	}

	public void setSourceActivityId(String sourceActivityId) {
		this.sourceActivityId = sourceActivityId;
	}

	public String getTargetActivityId() {
		return targetActivityId;
	}

	public void setTargetActivityId(String targetActivityId) {
		this.targetActivityId = targetActivityId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ProcessFlowTransitionDefinition that = (ProcessFlowTransitionDefinition) o;
		// Direction counts: each id is compared only with the same field, so a transition from A
		// to B does not equal one from B to A.
		return Objects.equals(sourceActivityId, that.sourceActivityId) && Objects.equals(targetActivityId, that.targetActivityId);
	}

	@Override
	public int hashCode() {
		// Objects.hash takes the source before the target, so A to B and B to A usually hash
		// differently as well.
		return Objects.hash(sourceActivityId, targetActivityId);
	}

	@Override
	public String toString() {
		// For source a1 and target a2 this prints ProcessFlowTransitionDefinition{a1 -> a2}, and a
		// null id prints as null.
		return "ProcessFlowTransitionDefinition{" + sourceActivityId + " -> " + targetActivityId + '}';
	}
}
