package com.pb.spectrum.platform.server.common.deploy.car.metadata;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A parent car of a car, named by the name attribute of a parentcar element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parentcarType")
public class ParentCar {

	@XmlAttribute(required = true)
	protected String name;

	public String getName() {
		return name;
	}
}
