/*
 * Maps a module name to its licensed stages; Licensing lists these modules, and each module lists
 * LicensedStage entries inside a stages wrapper element.
 */
package com.pb.spectrum.platform.server.common.deploy.car.metadata;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlID;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.List;

/**
 * This class is used to store the mapping of a module name to the licensed
 * stages.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moduleType", propOrder = { "stages" })
public class Module {

	// Written as a stages element containing one stage element per item; if the wrapper element is
	// absent on read, the list remains null.
	@XmlElementWrapper
	@XmlElement(name = "stage", required = true)
	protected List<LicensedStage> stages;

	// An XML ID like the stage name, so a module name may not repeat any other ID in the same
	// document; leading, trailing and repeated whitespace is collapsed on read.
	@XmlAttribute
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String name;

	public List<LicensedStage> getStages() {
		return this.stages;
	}

	public void setStages(List<LicensedStage> value) {
		this.stages = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Module [name=");
		builder.append(name);
		builder.append(", stages=");
		builder.append(stages);
		builder.append("]");
		return builder.toString();
	}
}
