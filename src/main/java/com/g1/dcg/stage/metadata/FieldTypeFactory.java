/*
 * Copies a field type according to its concrete class. Plain types are rebuilt from their name,
 * and list and schema types go through their copy constructors. Null stays null, and any other
 * subclass throws IllegalArgumentException.
 */
package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlTransient;

@XmlTransient
public class FieldTypeFactory {

	public static FieldType copy(final FieldType fieldType) {
		if (fieldType == null) return null;
		if (fieldType instanceof ConcreteFieldType) {
			return new ConcreteFieldType(fieldType.getName());
		} else if (fieldType instanceof ListFieldType) {
			return new ListFieldType((ListFieldType) fieldType);
		} else if (fieldType instanceof SchemaFieldType) {
			return new SchemaFieldType((SchemaFieldType) fieldType);
		}
		throw new IllegalArgumentException("Unsupported field type: "+fieldType);
	}

}
