/*
 * Serializable, JAXB-typed pair that names an input column and the output field it maps to.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

/**
 * Maps one input column to an output field.
 */
@XmlType(name = "ColumnMappingDefinition")
public class ColumnMappingDefinition implements Serializable {

    private String columnName;
    private String fieldName;

    /**
     * Leaves both names null. JAXB needs a no-argument constructor so it can build the object
     * before setting its properties.
     */
    public ColumnMappingDefinition() {
    }

    public ColumnMappingDefinition(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
