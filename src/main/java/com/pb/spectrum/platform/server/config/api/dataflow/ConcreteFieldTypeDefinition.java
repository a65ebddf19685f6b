package com.pb.spectrum.platform.server.config.api.dataflow;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Concrete field type, identified by its {@link #getName() name}.
 * <p>
 *     Without an explicit name, the string field type is used.
 * </p>
 */
@XmlRootElement(name = "simpleFieldType")
@XmlType(name = "SimpleFieldType")
public class ConcreteFieldTypeDefinition extends FieldTypeDefinition {

    private static final String STRING_FIELD_TYPE = "string";
    private static final String DEFAULT_TYPE = STRING_FIELD_TYPE;
    
    public ConcreteFieldTypeDefinition() {
        // Without a name the type is "string" and the id is null.
        this(DEFAULT_TYPE);
    }

    public ConcreteFieldTypeDefinition(String name) {
        super(null, name);
    }

    public ConcreteFieldTypeDefinition(String id, String name) {
        super(id, name);
    }

    @Override
    public Object clone() {
        // Builds a new instance from id and name only, rather than calling super.clone.
        return new ConcreteFieldTypeDefinition(getId(), getName());
    }
}
