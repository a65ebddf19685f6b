package com.pb.spectrum.platform.server.common.api.transformer;

import com.pb.spectrum.platform.server.config.api.dataflow.ColumnMappingFieldTransformerDefinition;

import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

/**
 * Base of the field transformers a data flow channel applies.
 */
@XmlType(name = "FieldTransformerDefinition")
@XmlSeeAlso(ColumnMappingFieldTransformerDefinition.class)
public abstract class FieldTransformerDefinition implements Serializable {
}
