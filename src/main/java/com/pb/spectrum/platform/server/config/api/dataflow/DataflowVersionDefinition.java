/*
 * Persisted node entity for one version of a data flow. It adds to Version the flow's name, type,
 * icon and the user and date of its last change, each stored under the property name in its
 * annotation. The getEntityId and getEntityType overrides identify it as a Dataflow entity keyed
 * by the flow name.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

import java.util.Date;

/**
 * A persisted data flow version. Its entity id is the flow name.
 */
@JsonTypeName
@NodeEntity(name = "DataflowVersion")
public class DataflowVersionDefinition extends Version {

    @Property(name = "name")
    private String name;

    @Property(name = "type")
    private DataflowType type;

    @Property(name = "icon")
    private String icon;

    @Property(name = "lastModifiedBy")
    private String lastModifiedBy;

    @Property(name = "lastModifiedDate")
    private Date lastModifiedDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DataflowType getType() {
        return type;
    }

    public void setType(DataflowType type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    /**
     * Versions with the same name share one entity id, so renaming changes the id, and a null name
     * gives a null id.
     */
    @Override
    public String getEntityId() {
        return getName();
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.Dataflow;
    }
}
