/*
 * Plain field type identified only by its name. The no-argument constructor, which JAXB needs,
 * names it "string".
 */
package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "FieldType")
public class ConcreteFieldType extends FieldType {

	public static final String DEFAULT_TYPE = "string";

	public ConcreteFieldType() {
		super(DEFAULT_TYPE);
	}

	public ConcreteFieldType(final String name) {
		super(name);
	}

}
