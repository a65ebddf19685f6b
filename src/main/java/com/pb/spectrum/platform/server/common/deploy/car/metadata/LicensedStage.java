/*
 * Describes one licensed stage in the JAXB-mapped car metadata; it is held in a module's stage
 * list and written as a stage element with two attributes.
 */
package com.pb.spectrum.platform.server.common.deploy.car.metadata;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlID;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This class is used to store the mapping of a licensed stage name to the object that represents the stage.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stageType")
public class LicensedStage {

    /**
     * The name is an XML ID, so within one document it must be unique among all ID values, module
     * names included; the adapter trims and collapses whitespace on read, so " Geo  Stage "
     * becomes "Geo Stage".
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String name;

    /**
     * A primitive flag, so a missing attribute reads as false.
     */
    @XmlAttribute
    protected boolean requiresDesign;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isRequiresDesign() {
        return this.requiresDesign;
    }

    public void setRequiresDesign(boolean value) {
        this.requiresDesign = value;
    }

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LicensedStage [name=");
		builder.append(name);
		builder.append(", requiresDesign=");
		builder.append(requiresDesign);
		builder.append("]");
		return builder.toString();
	}
}
