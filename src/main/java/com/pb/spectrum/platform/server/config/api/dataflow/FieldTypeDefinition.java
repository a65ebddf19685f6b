/*
 * Abstract, serializable base for data flow field types, holding an id and a name that subclasses
 * pass to the protected constructor.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

/**
 * Type of a data flow field, by id and name.
 */
@XmlType(name = "FieldTypeDefinition")
public abstract class FieldTypeDefinition implements Serializable {

    private String id;
    private String name;

    /**
     * Protected, so only subclasses create instances, and this class declares no no-argument
     * constructor.
     */
    protected FieldTypeDefinition(String id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
