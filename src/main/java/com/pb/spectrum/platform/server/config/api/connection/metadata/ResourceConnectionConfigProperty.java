package com.pb.spectrum.platform.server.config.api.connection.metadata;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Resource Connection configuration property
 */
@XmlRootElement(name = "config-property")
@XmlType(name = "config-property")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceConnectionConfigProperty {

    /**
     * FIELD access binds these fields directly under the element names given here. The setters are
     * not called while reading XML, so any logic added to them is skipped on unmarshal.
     */
    @XmlElement(name = "description")
    protected String description;
    @XmlElement(name = "config-property-name")
    protected String configPropertyName;
    @XmlElement(name = "config-property-type")
    protected String configPropertyType;
    /**
     * This field is private, unlike the other three, but FIELD access still binds it to
     * config-property-value.
     */
    @XmlElement(name = "config-property-value")
    private String configPropertyValue;

    /**
     * Gets the value of the description property.
     *
     * @return description
     */
    public String getDescription() {
        // Each field is null when its element is missing from the XML.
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

    /**
     * Gets the value of the configPropertyName property.
     *
     * @return configPropertyName
     */
    public String getConfigPropertyName() {
        return configPropertyName;
    }

    /**
     * Sets the value of the configPropertyName property.
     *
     * @param value value
     */
    public void setConfigPropertyName(String value) {
        configPropertyName = value;
    }

    /**
     * Gets the value of the configPropertyType property.
     *
     * @return configPropertyType
     */
    public String getConfigPropertyType() {
        return configPropertyType;
    }

    /**
     * Sets the value of the configPropertyType property.
     *
     * @param value value
     */
    public void setConfigPropertyType(String value) {
        configPropertyType = value;
    }

    /**
     * Gets the value of the configPropertyValue property.
     *
     * @return configPropertyValue
     */
    public String getConfigPropertyValue() {
        return configPropertyValue;
    }

    /**
     * Sets the value of the configPropertyValue property.
     *
     * @param configPropertyValue configPropertyValue
     */
    public void setConfigPropertyValue(String configPropertyValue) {
        this.configPropertyValue = configPropertyValue;
    }

}
