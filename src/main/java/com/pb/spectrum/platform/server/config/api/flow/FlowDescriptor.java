/*
 * Serializable summary of a flow, mapping its id, name, creator, creation date, last modifier,
 * last-modified date and exposed flag to persistence property names. equals and hashCode use all
 * seven fields together with the exact class, so two descriptors are equal only when every field
 * matches.
 */
package com.pb.spectrum.platform.server.config.api.flow;

import com.pb.spectrum.api.persistence.Property;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Summary of a flow: its id and name, who created and last changed it and when, and whether it is
 * exposed.
 */
public class FlowDescriptor implements Serializable {

    @Property(name = "id")
    private String id;

    @Property(name = "name")
    private String name;

    @Property(name = "createdBy")
    private String createdBy;

    @Property(name = "createdDate")
    private Date createdDate;

    @Property(name = "lastModifiedBy")
    private String lastModifiedBy;

    @Property(name = "lastModifiedDate")
    private Date lastModifiedDate;

    /**
     * A primitive boolean, so it defaults to false and can never be null, unlike the other six
     * fields.
     */
    @Property(name = "exposed")
    private boolean exposed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, a subclass instance never equals a plain
        // FlowDescriptor, even when every field is the same.
        if (o == null || getClass() != o.getClass()) return false;
        FlowDescriptor that = (FlowDescriptor) o;
        // Objects.equals counts two nulls as equal, so two descriptors with the same fields left
        // unset compare equal.
        return exposed == that.exposed &&
                Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(createdBy, that.createdBy) &&
                Objects.equals(createdDate, that.createdDate) &&
                Objects.equals(lastModifiedBy, that.lastModifiedBy) &&
                Objects.equals(lastModifiedDate, that.lastModifiedDate);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal descriptors give equal
        // hashes. Objects.hash boxes the boolean.
        return Objects.hash(id, name, createdBy, createdDate, lastModifiedBy, lastModifiedDate, exposed);
    }

    /**
     * Left open at the end, so that subclasses can append their own fields.
     */
    @Override
    public String toString() {
        // getSimpleName prints the runtime class, so a subclass shows its own name. Null fields
        // print as "null", and dates print in Date.toString form.
        return getClass().getSimpleName() + ": id=" + id +
                ", name=" + name +
                ", createdBy=" + createdBy +
                ", createdDate=" + createdDate +
                ", lastModifiedBy=" + lastModifiedBy +
                ", lastModifiedDate=" + lastModifiedDate +
                ", exposed=" + exposed;
    }
}
