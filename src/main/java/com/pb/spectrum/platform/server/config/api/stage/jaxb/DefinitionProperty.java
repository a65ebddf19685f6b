/*
 * Holds one name and value pair as the JAXB type DefinitionProperty, so that a map can be written
 * to XML as a list of these entries.
 */
package com.pb.spectrum.platform.server.config.api.stage.jaxb;

import jakarta.xml.bind.annotation.XmlType;

/**
 * One entry of a map written to XML: its name and value.
 */
@XmlType(name = "DefinitionProperty")
public class DefinitionProperty {

    private String name;
    private String value;

    /**
     * JAXB creates an instance through this no-argument constructor and then fills both fields
     * through the setters.
     */
    public DefinitionProperty() {
    }

    public DefinitionProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
