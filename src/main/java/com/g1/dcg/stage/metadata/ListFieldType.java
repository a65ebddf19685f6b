/*
 * Field type that wraps an element type. The element may itself be a list, so nesting forms a
 * chain that ends at a non-list root. The copy constructor deep-copies that chain through
 * FieldTypeFactory. XML marshalling picks the element name from the element's concrete class.
 */
package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlTransient;
import jakarta.xml.bind.annotation.XmlType;

import java.util.Objects;

@XmlType(name = "ListFieldType")
public class ListFieldType extends FieldType {

	private FieldType fieldType;

	public ListFieldType() {}

	public ListFieldType(final ListFieldType listFieldType) {
		setName(listFieldType.getName());
		this.fieldType = FieldTypeFactory.copy(listFieldType.fieldType);
	}

	public ListFieldType(final String name, final FieldType fieldType) {
		super(name);
		this.fieldType = fieldType;
	}

	@Override
	@XmlTransient
	public String getTypeName() {
		// Each nesting level adds one "List of " prefix before the root's name. A null element
		// type makes this throw NullPointerException.
		return "List of " + getFieldType().getTypeName();
	}

	@XmlElements({ 
		@XmlElement(name = "fieldType", type = ConcreteFieldType.class),
		@XmlElement(name = "listFieldType", type = ListFieldType.class),
		@XmlElement(name = "schemaFieldType", type = SchemaFieldType.class) })
	public FieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(final FieldType fieldType) {
		this.fieldType = fieldType;
	}

	public FieldType rootType() {
		FieldType type = getFieldType();
		while (type instanceof ListFieldType) {
			type = ((ListFieldType)type).getFieldType();
		}
		return type;
	}

	/**
	 * Counts list levels: a list of a plain type gives 1, and a list of a list of a plain type
	 * gives 2.
	 */
	public int rootDepth() {
		int i = 1;
		FieldType type = getFieldType();
		while (type instanceof ListFieldType) {
			type = ((ListFieldType)type).getFieldType();
			i++;
		}
		return i;
	}

	@Override
	public boolean checkEquivalent(final FieldType obj) {
		if (!super.checkEquivalent(obj)) return false;
		if (getClass() != obj.getClass())
			return false;
		final ListFieldType other = (ListFieldType) obj;
		// Null element types on both sides count as equivalent; otherwise the comparison recurses
		// into the element type.
		if (fieldType == null) {
			if (other.fieldType != null)
				return false;
		} else if (!fieldType.checkEquivalent(other.fieldType))
			return false;
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		ListFieldType that = (ListFieldType) o;
		return Objects.equals(fieldType, that.fieldType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(),fieldType);
	}
}
