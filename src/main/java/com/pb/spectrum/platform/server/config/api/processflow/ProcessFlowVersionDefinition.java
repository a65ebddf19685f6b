/*
 * A stored version of a process flow. It keeps the flow name, who changed it last and when, string
 * properties, notification definitions, and embedded activities and transitions. The flow name
 * serves as the entity id, and the entity type is ProcessFlow. Setters differ in how they store
 * input. Properties are stored as given. Notifications keep the caller's list, or an immutable
 * empty list for null. Activities and transitions are copied into new lists. Equality covers every
 * field plus the parent version's equality.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;
import com.pb.spectrum.api.persistence.index.Field;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@JsonTypeName
@NodeEntity(name = "ProcessFlowVersion")
public class ProcessFlowVersionDefinition extends Version implements Serializable {

	public static final String ENTITY_TYPE = "ProcessFlow";
	
	/**
	 * Stored as a keyword field, and also returned as the entity id.
	 */
	@Property(name = "name")
	@Field(type = "keyword")
	private String name;
	
	@Property(name = "lastModifiedBy")
	@Field(type = "keyword")
	private String lastModifiedBy;
	
	@Property(name = "lastModifiedDate")
	@Field
	private Date lastModifiedDate;
	
	@Property(name = "properties")
	private Map<String, String> properties = new HashMap<String, String>();
	
	@Property(name = "notifications")
	private List<NotificationDefinition> notifications = new ArrayList<NotificationDefinition>();
	
	/**
	 * Embedded relationship, stored with this version and indexed as an object field.
	 */
	@Relationship(type = "activity", lifecycle = Relationship.Lifecycle.EMBEDDED)
	@Field(type = "object")
	private List<ProcessFlowActivityDefinition> activities = new ArrayList<ProcessFlowActivityDefinition>();
	
	@Relationship(type = "transition", lifecycle = Relationship.Lifecycle.EMBEDDED)
	private List<ProcessFlowTransitionDefinition> transitions = new ArrayList<ProcessFlowTransitionDefinition>();

	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public String getLastModifiedBy() {
		return lastModifiedBy;
	}

	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public Map<String, String> getProperties() {
		return this.properties;
	}

	/**
	 * Stores the given map itself. Null is kept, so getProperties can then return null.
	 */
	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public List<NotificationDefinition> getNotifications() {
		return notifications;
	}

	public void setNotifications(List<NotificationDefinition> notifications) {
		// Null becomes Collections.emptyList(), which is immutable. Adding through
		// getNotifications then throws UnsupportedOperationException. Any other list is kept by
		// reference, not copied.
		this.notifications = (notifications==null) ? Collections.emptyList() : notifications;
	}

	public List<ProcessFlowActivityDefinition> getActivities() {
		// Falls back to an immutable empty list only when the field is null. Otherwise the
		// returned list is the stored one and can be changed by callers.
		return activities != null ? this.activities : Collections.emptyList();
	}

	public void setActivities(List<ProcessFlowActivityDefinition> activities) {
		// Copies element by element into a fresh list. Null gives an empty list, and null elements
		// are kept.
		this.activities = new ArrayList<ProcessFlowActivityDefinition>();
		if ( activities != null ) {
			for (ProcessFlowActivityDefinition a : activities) {
				this.activities.add(a);
			}
		}
	}

	public List<ProcessFlowTransitionDefinition> getTransitions() {
		// Same null fallback as getActivities.
		return transitions != null ? this.transitions : Collections.emptyList();
	}

	public void setTransitions(List<ProcessFlowTransitionDefinition> transitions) {
		// Copies into a fresh list, and null gives an empty list.
		this.transitions = new ArrayList<ProcessFlowTransitionDefinition>();
		
		if ( transitions != null ) {
			this.transitions.addAll(transitions);
		}
	}
	
	@Override
	public String getEntityId() {
		return getName();
	}

	@Override
	public EntityType getEntityType() {
		return EntityType.ProcessFlow;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		ProcessFlowVersionDefinition that = (ProcessFlowVersionDefinition) o;
		return Objects.equals(name, that.name) &&
				Objects.equals(lastModifiedBy, that.lastModifiedBy) &&
				Objects.equals(lastModifiedDate, that.lastModifiedDate) &&
				Objects.equals(properties, that.properties) &&
				Objects.equals(notifications, that.notifications) &&
				Objects.equals(activities, that.activities) &&
				Objects.equals(transitions, that.transitions);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), name, lastModifiedBy, lastModifiedDate, properties, notifications, activities, transitions);
	}

	@Override
	public String toString() {
		// Activities and transitions are printed on lines of their own.
		return "ProcessFlowVersionDefinition{" +
				"name='" + name + '\'' +
				", lastModifiedBy='" + lastModifiedBy + '\'' +
				", lastModifiedDate=" + lastModifiedDate +
				", properties=" + properties +
				", notifications=" + notifications +
				", \nactivities=" + activities +
				", \ntransitions=" + transitions +
				'}';
	}
}
