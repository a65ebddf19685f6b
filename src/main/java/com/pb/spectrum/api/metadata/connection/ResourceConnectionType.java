/*
 * Names a kind of resource connection by its name and type, as a mutable bean with setters.
 * Equality and hash code use both strings, with nulls counting as equal, so changing either field
 * after the instance is stored in a hash set or map leaves it in the wrong bucket.
 */
package com.pb.spectrum.api.metadata.connection;

import java.util.Objects;

/**
 * A kind of resource connection: its name and its type.
 */
public class ResourceConnectionType {

    private String name;
    private String type;

    public ResourceConnectionType() {
    }

    public ResourceConnectionType(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceConnectionType that = (ResourceConnectionType) o;
        return Objects.equals(name, that.name) && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type);
    }

    @Override
    public String toString() {
        // Both fields appear in quotes, for example ResourceConnectionType{name='a', type='b'}.
        return "ResourceConnectionType{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
