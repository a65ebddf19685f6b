/*
 * Holds the name of the option that another option depends on, as a serializable JAXB type.
 * Equality and hash code rest on the name alone, and two null names count as equal, so instances
 * behave consistently as set members or map keys.
 */
package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.Objects;

/**
 * Names the option that an option depends on.
 */
@XmlType(name = "DependentOption")
public class DependentOption implements Serializable {

	private String name;

	public DependentOption() {
	}

	public DependentOption(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return Objects.equals(name, ((DependentOption) o).name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}
}
