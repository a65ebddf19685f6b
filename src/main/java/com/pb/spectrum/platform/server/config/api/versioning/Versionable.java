/*
 * Lets a versioned object report its entity's id and type.
 */
package com.pb.spectrum.platform.server.config.api.versioning;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;

import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlTransient;

@XmlTransient
@XmlSeeAlso({DataflowVersionDefinition.class, ProcessFlowVersionDefinition.class })
public interface Versionable {

    public String getEntityId();

    public EntityType getEntityType();
}
