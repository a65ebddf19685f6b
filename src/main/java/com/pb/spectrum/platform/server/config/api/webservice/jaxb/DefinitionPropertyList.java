/*
 * Stores name/value pairs as a list of DefinitionProperty entries for the web service JAXB
 * adapters. It builds the list from a Map<String, String> and turns it back into a HashMap.
 */
package com.pb.spectrum.platform.server.config.api.webservice.jaxb;

import com.pb.spectrum.platform.server.config.api.stage.jaxb.DefinitionProperty;

import jakarta.xml.bind.annotation.XmlTransient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@XmlTransient
public abstract class DefinitionPropertyList {

    protected List<DefinitionProperty> properties = new ArrayList<>();

    public DefinitionPropertyList() {
    }

    /**
     * Adds one entry per key, in the map's iteration order. A null map throws
     * NullPointerException.
     */
    public DefinitionPropertyList(Map<String, String> properties) {
        for (String key : properties.keySet()) {
            this.properties.add(new DefinitionProperty(key, properties.get(key)));
        }
    }

    /**
     * Duplicate names collapse to the last entry in list order.
     */
    public Map<String, String> toMap() {
        Map<String, String> properties = new HashMap<>();
        for (DefinitionProperty property : this.properties) {
            properties.put(property.getName(), property.getValue());
        }
        return properties;
    }
}
