/*
 * A named schema field with its type. The copy constructor deep-copies the type through
 * FieldTypeFactory. equals compares the name and type exactly, while checkEquivalent defers to the
 * type's own equivalence check. compareTo orders fields by name alone.
 */
package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.Objects;

@XmlType(name = "Field", propOrder = { "name", "type" })
public class Field implements Serializable, Comparable<Field> {

	private String name;
	private FieldType type;

	public Field() {
	}

	// The type is deep-copied through FieldTypeFactory.
	public Field(final Field field) {
		this.name = field.name;
		this.type = FieldTypeFactory.copy(field.type);
	}

	public Field(final String name, final FieldType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	// JAXB writes the type under an element name chosen by its subclass: fieldType, listFieldType
	// or schemaFieldType.
	@XmlElements({
		@XmlElement(name = "fieldType", type = ConcreteFieldType.class),
		@XmlElement(name = "listFieldType", type = ListFieldType.class),
		@XmlElement(name = "schemaFieldType", type = SchemaFieldType.class) })
	public FieldType getType() {
		return type;
	}

	public void setType(final FieldType type) {
		this.type = type;
	}

	// Same name, and types equivalent through FieldType.checkEquivalent.
	public boolean checkEquivalent(final Field field) {
		if (field == null) return false;
		if (!Objects.equals(name, field.name)) return false;
		// Two null types are equivalent, but a null type never matches a non-null one.
		return type == null ? field.type == null : type.checkEquivalent(field.type);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Field field = (Field) o;
		return Objects.equals(name, field.name) && Objects.equals(type, field.type);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, type);
	}

	@Override
	public int compareTo(final Field o) {
		// Same ordering as Port and Option: by name, with nulls first.
		if (o == null) {
			// Any field sorts after null.
			return 1;
		}
		if (this.name != null) {
			return this.name.compareTo(o.getName());
		}
		// A null name sorts before any non-null name and ties with another null name.
		if (o.getName() == null) {
			return 0;
		}
		return -1;
	}
}
