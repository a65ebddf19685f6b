/*
 * Holds the licensing section of the car metadata as a list of modules, marshalled as a modules
 * wrapper element with one module element per entry.
 */
package com.pb.spectrum.platform.server.common.deploy.car.metadata;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlType;

import java.util.List;

/**
 * Used to store the licensing metadata for the car entry.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "licensingType", propOrder = {"modules"})
public class Licensing {

	// When the wrapper element is absent on read, the list stays null rather than empty.
	@XmlElementWrapper
	@XmlElement(name = "module", required = true)
	private List<Module> modules;

	public List<Module> getModules() {
		return modules;
	}

	public void setModules(final List<Module> value) {
		this.modules = value;
	}

	@Override
	public String toString() {
		return "Licensing [modules=" + modules + "]";
	}
}
