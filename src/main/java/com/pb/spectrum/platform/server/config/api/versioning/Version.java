/*
 * Abstract base for stored entity versions that records the creating user and the creation time,
 * each mapped by @Property to a persisted property of the same name.
 */
package com.pb.spectrum.platform.server.config.api.versioning;

import com.pb.spectrum.api.persistence.Property;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * A stored version of an entity: who created it and when.
 */
public abstract class Version implements Versionable, Serializable {

    @Property(name = "createdBy")
    private String createdBy;

    @Property(name = "createdDate")
    private Date createdDate;

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Two versions are equal only when their runtime classes match and both creator and creation
     * date are equal; a null field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Version that = (Version) o;
        return Objects.equals(createdBy, that.createdBy) && Objects.equals(createdDate, that.createdDate);
    }

    /**
     * Hashes the same two fields that equals compares, so equal versions always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(createdBy, createdDate);
    }
}
