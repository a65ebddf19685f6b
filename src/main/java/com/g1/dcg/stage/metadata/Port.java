/*
 * Describes a named, labelled port that carries a schema, with flags for optional and malformed.
 * The copy constructor deep-copies the schema. equals, hashCode and checkEquivalent all ignore the
 * label. checkEquivalent compares schemas through Schema.checkEquivalent, so field order and
 * schema names do not matter there. compareTo orders by name only, with null names first.
 */
package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

@XmlType(name = "Port", propOrder = { "name", "label", "optional", "schema", "malformed" })
public class Port implements Serializable,Comparable<Port> {
    
    private String name;
    private String label;
    private boolean optional;
    private Schema schema;
    private boolean malformed;
    
    
    public Port() {
    }

    // optional and malformed start false.
    public Port(final String name,final String label,final Schema schema) {
    	this.name = name;
    	this.label = label;
    	this.schema = schema;
    }
    
    // The schema is copied through Schema's copy constructor; a null schema stays null.
    public Port(final Port port) {
    	this.name = port.name;
    	this.label = port.label;
    	this.optional = port.optional;
    	this.malformed = port.malformed;
    	if (port.schema != null)
    		this.schema = new Schema(port.schema);
    }
    
    public Port(final String name) {
        setName(name);
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(final String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }
    
    public void setLabel(final String label) {
        this.label = label;
    }
    
    public boolean isOptional() {
        return optional;
    }
    
    public void setOptional(final boolean optional) {
        this.optional = optional;
    }

    public Schema getSchema() {
        return schema;
    }

    // Returns this so the call can be chained after construction.
    public Port setSchema(final Schema schema) {
        this.schema = schema;
        return this;
    }

    @XmlElement
    public boolean isMalformed() {
        return malformed;
    }
    
    public void setMalformed(final boolean malformed) {
        this.malformed = malformed;
    }

    // Two ports whose schemas hold equivalent fields but have different schema names still match,
    // because Schema.checkEquivalent does not compare names.
    public boolean checkEquivalent(final Port port) {
        if (this == port) return true;
        if (port == null) return false;

        if (optional != port.optional) return false;
        if (malformed != port.malformed) return false;
        if (name != null ? !name.equals(port.name) : port.name != null) return false;
        if (schema != null ? !schema.checkEquivalent(port.schema) : port.schema != null) return false;

        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Port port = (Port) o;
        return optional == port.optional && malformed == port.malformed && (name != null ? name.equals(port.name) : port.name == null) && (schema != null ? schema.equals(port.schema) : port.schema == null);
    }

    @Override
    public int hashCode() {
        // Combines name, optional, malformed and schema with the usual multiplier of 31, over the
        // same fields that equals uses.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (optional ? 1 : 0);
        result = 31 * result + (malformed ? 1 : 0);
        result = 31 * result + (schema != null ? schema.hashCode() : 0);
        return result;
    }

    // Follows the same rules as Option's ordering. For example, an unnamed port against one named
    // "in" gives -1.
    @Override
    public int compareTo(final Port o) {
		if (o == null) {
			return 1;
		}

		if (this.name != null) {
			return o.getName() == null ? 1 : this.name.compareTo(o.getName());
		}

		if (o.getName() == null) {
			return 0;
		}
		
        return -1;
    }
}
