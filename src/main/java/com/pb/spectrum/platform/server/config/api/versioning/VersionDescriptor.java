/*
 * Read-only persisted view of a Version record that adds the owning entity's id and type, plus
 * whether, by whom and when that version was exposed. The @NodeEntity and @Property annotations
 * map the class and each field to the stored names given. Equality and hashing combine the
 * superclass state with every field declared here. Two descriptors therefore match only when both
 * their Version part and their exposure details agree.
 */
package com.pb.spectrum.platform.server.config.api.versioning;

import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;

import java.util.Date;
import java.util.Objects;

@NodeEntity(name = "Version", readOnly = true)
public class VersionDescriptor extends Version {

    @Property(name = "entityId")
    private String entityId;

    @Property(name = "entityType")
    private EntityType entityType;

    /**
     * Defaults to false, so a newly constructed descriptor reports not exposed until
     * setExposed(true) is called.
     */
    @Property(name = "exposed")
    private boolean exposed = false;

    @Property(name = "exposedBy")
    private String exposedBy;

    @Property(name = "exposedDate")
    private Date exposedDate;

    public VersionDescriptor() {
        super();
    }

    @Override
    public String getEntityId() {
        return this.entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public EntityType getEntityType() {
        return this.entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(final boolean exposed) {
        this.exposed = exposed;
    }

    public String getExposedBy() {
        return exposedBy;
    }

    public void setExposedBy(final String exposedBy) {
        this.exposedBy = exposedBy;
    }

    public Date getExposedDate() {
        return exposedDate;
    }

    public void setExposedDate(final Date exposedDate) {
        this.exposedDate = exposedDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing runtime classes instead of using instanceof means a VersionDescriptor never
        // equals an instance of a subclass or of plain Version.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        VersionDescriptor that = (VersionDescriptor) o;
        return exposed == that.exposed &&
            Objects.equals(entityId, that.entityId) &&
            entityType == that.entityType &&
            Objects.equals(exposedBy, that.exposedBy) &&
            Objects.equals(exposedDate, that.exposedDate);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode(), so objects that are equal under equals, which also checks
        // super.equals, hash to the same value.
        return Objects.hash(super.hashCode(), entityId, entityType, exposed, exposedBy, exposedDate);
    }
}
