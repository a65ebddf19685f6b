package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlTransient;

import java.io.Serializable;
import java.util.Objects;

/**
 * Base of the field types. Not an XML type of its own: its name is bound in each subclass.
 */
@XmlTransient
public abstract class FieldType implements Serializable {

	private String name;

	protected FieldType() {
	}

	protected FieldType(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@XmlTransient
	public String getTypeName() {
		return name;
	}

	// False for null; otherwise only the names are compared.
	public boolean checkEquivalent(final FieldType obj) {
		return obj != null && Objects.equals(name, obj.name);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return Objects.equals(name, ((FieldType) o).name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}
}
