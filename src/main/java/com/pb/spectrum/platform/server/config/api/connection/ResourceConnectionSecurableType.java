/*
 * Wraps a ResourceConnectionType so that it can act as a Securable and be written as JSON by
 * Jackson. The securable identity is fixed. getIdentifier returns the same constant for every
 * instance, and getType returns the wrapped type's name; both are hidden from JSON. The JSON view
 * shows only the read-only "type" and "name" properties, read from the wrapped object. Equality
 * and hash code depend on the wrapped type alone.
 */
package com.pb.spectrum.platform.server.config.api.connection;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionType;
import com.pb.spectrum.api.security.Securable;

import java.io.Serializable;

/**
 * Returns a ResourceConnectionType as a Jackson serializable securable object.
 */
public class ResourceConnectionSecurableType extends Securable {

    /**
     * Most accessors below dereference this directly, so it must be set through the constructor or
     * the setter before getType, getConnectionType, getName or toString is called.
     */
    private ResourceConnectionType resourceConnectionType;

    /**
     * Leaves the wrapped type null, so that a framework can create the object and fill it through
     * the setter.
     */
    public ResourceConnectionSecurableType() {
    }

    /**
     * Constructor
     *
     * @param resourceConnectionType resourceConnectionType
     */
    public ResourceConnectionSecurableType(ResourceConnectionType resourceConnectionType) {
        this.resourceConnectionType = resourceConnectionType;
    }

    public ResourceConnectionType getResourceConnectionType() {
        return resourceConnectionType;
    }

    public void setResourceConnectionType(ResourceConnectionType resourceConnectionType) {
        this.resourceConnectionType = resourceConnectionType;
    }

    @Override
    @JsonIgnore
    public Serializable getIdentifier() {
        // Every instance returns this same value, so all connection types share one securable
        // identifier and are told apart only through getType.
        return "Resource Connection.Data Source";
    }

    @Override
    @JsonIgnore
    public String getType() {
        // The securable type is the connection type's name, not its type string; the JSON "type"
        // property comes from getConnectionType instead.
        return resourceConnectionType.getName();
    }

    /**
     * READ_ONLY makes Jackson write this property on output and ignore it when reading JSON.
     */
    @JsonProperty(value = "type", access = JsonProperty.Access.READ_ONLY)
    public String getConnectionType() {
        return resourceConnectionType.getType();
    }

    @JsonProperty(value = "name", access = JsonProperty.Access.READ_ONLY)
    public String getName() {
        return resourceConnectionType.getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceConnectionSecurableType that)) {
            return false;
        }

        // Null-safe comparison, so two wrappers that both hold a null type are equal.
        return resourceConnectionType != null ? resourceConnectionType.equals(that.resourceConnectionType) : that.resourceConnectionType == null;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null type, which matches the null case in equals.
        return resourceConnectionType != null ? resourceConnectionType.hashCode() : 0;
    }

    /**
     * Standard toString method
     * @return String version of object
     */
    @Override
    public String toString() {
        return "ResourceConnectionSecurableType{" +
                "resourceConnectionType=" + resourceConnectionType.toString() +
                '}';
    }
}
