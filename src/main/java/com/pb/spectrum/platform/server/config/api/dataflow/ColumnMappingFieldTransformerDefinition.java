package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformerDefinition;

import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Field transformer definition holding a list of column mappings.
 */
@XmlType(name = "ColumnMappingFieldTransformerDefinition")
public class ColumnMappingFieldTransformerDefinition extends FieldTransformerDefinition {

    private List<ColumnMappingDefinition> columnMappings;

    public void setColumnMappingDefinitions(List<ColumnMappingDefinition> columnMappings) {

        // The given list is stored without copying. Null becomes an immutable empty list, so
        // adding to what the getter returns then fails.
        if (columnMappings != null) {
            this.columnMappings = columnMappings;
        }
        else {
            this.columnMappings = Collections.emptyList();
        }
    }

    public List<ColumnMappingDefinition> getColumnMappingDefinitions() {
        // The fallback list is stored, so that XML reading can add the mappings to it.
        return columnMappings != null ? columnMappings : (columnMappings = new ArrayList<>());
    }

}
