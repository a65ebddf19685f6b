/*
 * Serializable, JAXB-typed name of a location that an activity accepts.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

/**
 * A location that an activity accepts, by name.
 */
@XmlType(name = "ActivityLocationMetadata")
public class ActivityLocationMetadata implements Serializable {

	private String name;

	/**
	 * Leaves the name null until setName is called.
	 */
	public ActivityLocationMetadata() {
	}

	public ActivityLocationMetadata(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
