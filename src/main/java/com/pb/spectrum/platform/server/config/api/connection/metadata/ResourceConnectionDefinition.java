/*
 * JAXB model of one "connection-definition" XML element: its name, connection factory class,
 * description, security type and a repeated list of "config-property" children. Field access means
 * JAXB reads and writes the fields directly, so the XML element names come from the field
 * annotations and not from the getters. The property list is created lazily by its getter and
 * handed out as the live list, so callers add entries to that list.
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
 * Resource Connection Definition
 */
@XmlRootElement(name = "connection-definition")
@XmlType(name = "connection-definition")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceConnectionDefinition {

    /**
     * Bound to the XML element "name", although the Java name is connectionName.
     */
    @XmlElement(name = "name")
    private String connectionName;

    @XmlElement(name = "connectionfactory-class")
    protected String connectionFactoryClass;

    @XmlElement(name = "description")
    protected String description;

    /**
     * Each "config-property" child becomes one entry, in document order. The list stays null until
     * unmarshalling fills it or getConfigProperty is first called.
     */
    @XmlElement(name = "config-property", type = ResourceConnectionConfigProperty.class)
    protected List<ResourceConnectionConfigProperty> resourceConnectionConfigProperty;

    /**
     * Kept as free text from the "security-type" element; no value is checked here.
     */
    @XmlElement(name = "security-type")
    private String securityType;

    /**
     * Gets the value of the connectionFactoryClass property.
     *
     * @return connectionFactoryClass
     */
    public String getConnectionFactoryClass() {
        return connectionFactoryClass;
    }

    /**
     * Sets the value of the connectionFactoryClass property.
     *
     * @param value value
     */
    public void setConnectionFactoryClass(String value) {
        connectionFactoryClass = value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value value
     */
    public void setDescription(String value) {
        description = value;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    /**
     * Never returns null. On the first call an empty list is created and kept, so entries added
     * through the returned list stay in this object.
     */
    public List<ResourceConnectionConfigProperty> getConfigProperty() {
        if (resourceConnectionConfigProperty == null) {
            resourceConnectionConfigProperty = new ArrayList<>();
        }
        return this.resourceConnectionConfigProperty;
    }

    public String getSecurityType() {
        return securityType;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

}
