/*
 * Holds a named, ordered list of fields, named "Row" unless set otherwise. The copy constructor
 * and setFields each build a fresh list, and the copy constructor also copies each field. equals
 * and hashCode use the name and the field order. checkEquivalent ignores the name and matches
 * fields after sorting.
 */
package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlTransient;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@XmlType(name = "Schema", propOrder = { "name", "fields" })
public class Schema implements Serializable {
    
	public final static String DEFAULT_SCHEMA_NAME = "Row";

    private String name = DEFAULT_SCHEMA_NAME;
    private List<Field> fields = new ArrayList<>();
    
    public Schema() {
    }
    
    public Schema(final Schema schema) {
    	// The assert runs only when assertions are enabled; without it, a null argument fails with
    	// NullPointerException on the next line.
    	assert(schema != null);
    	this.name = schema.name;
    	// A source whose field list is null leaves this copy with its initial empty list.
    	if (schema.fields != null) {
    		this.fields = new ArrayList<>();
    		for (final Field field : schema.fields) {
    			this.fields.add(new Field(field));
    		}
    	}
    }
    
    // Passing null here replaces the default "Row" name with null.
    public Schema(final String name) {
        setName(name);
    }

    public String getName() {
        return name;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    @XmlElementWrapper(name = "fields")
    @XmlElement(name = "field")
    public List<Field> getFields() {
        return fields;
    }

    public void setFields(final List<Field> fields) {
    	this.fields = new ArrayList<>();
    	if (fields != null)
    		this.fields.addAll(fields);
    }
    
    // Collects the names into a new set, so duplicate names collapse and order is lost. It is
    // marked transient, so it is not written to XML.
    @XmlTransient
    public Set<String> getFieldNames() {
        final Set<String> fieldNames = new HashSet<>();
        for (final Field field : fields) {
            fieldNames.add(field.getName());
        }
        return fieldNames;
    }
    
    public Schema addField(final Field field) {
        fields.add(field);
        return this;
    }
    
    public boolean hasField(final String name) {
        return getField(name) != null;
    }
    
    // Linear search that returns the first field with this name. With assertions off, a null name
    // throws NullPointerException as soon as the list holds any field.
    private Field getField(final String name) {
        assert(name != null);
        for (final Field field : fields) {
            if (name.equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

	// Sizes must match first, so 2 fields against 3 fails without sorting. Otherwise copies of
	// both lists are sorted by Field's natural order and compared pair by pair with
	// Field.checkEquivalent, stopping at the first mismatch.
	public boolean checkEquivalent(final Schema schema) {
		if (schema == null)
			return false;
		boolean returnValue = true;

		if (this.fields.size() == schema.fields.size()) {
			// sort the fields for both schemas...
			final List<Field> sortedFields1 = new ArrayList<>(this.fields);
			final List<Field> sortedFields2 = new ArrayList<>(schema.getFields());
			Collections.sort(sortedFields1);
			Collections.sort(sortedFields2);
			for (int x = 0; x < sortedFields1.size() && returnValue; x++) {
				final Field f1 = sortedFields1.get(x);
				final Field f2 = sortedFields2.get(x);
				returnValue = f1.checkEquivalent(f2);
			}
		} else {
			returnValue = false;
		}

		return returnValue;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Schema schema = (Schema) o;
		return Objects.equals(name, schema.name) && Objects.equals(fields, schema.fields);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, fields);
	}
}
