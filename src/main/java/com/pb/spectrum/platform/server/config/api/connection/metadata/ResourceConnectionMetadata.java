/*
 * JAXB root for a "connection-definitions" XML document; each "connection-definition" child is
 * held as a ResourceConnectionDefinition, in document order.
 */
package com.pb.spectrum.platform.server.config.api.connection.metadata;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Metadata containing all connection definitions
 */
@XmlRootElement(name = "connection-definitions")
@XmlType(name = "connection-definitions")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceConnectionMetadata {

    @XmlElement(name = "connection-definition", type = ResourceConnectionDefinition.class)
    protected List<ResourceConnectionDefinition> resourceConnectionDefinition;

    /**
     * Creates and stores an empty list on first use, so callers always get a non-null live list
     * whose changes remain in this object.
     */
    public List<ResourceConnectionDefinition> getResourceConnectionDefinitions() {
        if (resourceConnectionDefinition == null) {
            resourceConnectionDefinition = new ArrayList<>();
        }
        return this.resourceConnectionDefinition;
    }
}
