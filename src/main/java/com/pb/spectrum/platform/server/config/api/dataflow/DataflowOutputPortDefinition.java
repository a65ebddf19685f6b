/*
 * Persisted node for one output port of a dataflow, tying a port id, name and label to the channel
 * the port sends into. Its channel relationship declares no direction, unlike the input port's
 * incoming one. In XML the channel is written only as an ID reference. The storage id is generated
 * on persist and kept apart from portId.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlIDREF;

import java.io.Serializable;
import java.util.Objects;

/**
 * Represents a Data flow output port definition, bound to an outgoing {@link DataflowChannelDefinition channel}.
 */
@NodeEntity(name = "DataflowOutputPort")
public class DataflowOutputPortDefinition implements Serializable {

    /**
     * Generated storage key. It is excluded from equals and hashCode, so saving a port does not
     * change how it compares or hashes.
     */
    @Id(autoGenerate = true)
    @Property(name = "id")
    private String id;

    @Property(name = "portId")
    private String portId;

    @Property(name = "label")
    private String label;

    @Property(name = "portName")
    private String portName;

    /**
     * Embedded channel relationship with no direction given; this is the outgoing counterpart of
     * the input port's incoming channel.
     */
    @Relationship(type = "channel", lifecycle = Relationship.Lifecycle.EMBEDDED)
    private DataflowChannelDefinition channel;

    /**
     * Leaves every field null, for later filling through the setters or by a framework.
     */
    public DataflowOutputPortDefinition() {
        this(null, null);
    }

    public DataflowOutputPortDefinition(String portId, DataflowChannelDefinition channel) {
        // Reuses the port id as name and label. For example, ("out", ch) sets portId, portName and
        // label to "out".
        this(portId, portId, portId, channel);
    }

    public DataflowOutputPortDefinition(String portId, String portName, String label, DataflowChannelDefinition channel) {
        this.portId = portId;
        this.portName = portName;
        this.label = label;
        this.channel = channel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    /**
     * Only the channel's JAXB ID is written as this attribute. When reading, that ID must match a
     * channel defined elsewhere in the same document to be resolved.
     */
    @XmlAttribute
    @XmlIDREF
    public DataflowChannelDefinition getChannel() {
        return channel;
    }

    public void setChannel(DataflowChannelDefinition channel) {
        this.channel = channel;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataflowOutputPortDefinition that = (DataflowOutputPortDefinition) o;
        // Equality covers the port id, label, name and the channel object, but not the generated
        // storage id.
        return Objects.equals(portId, that.portId)
                && Objects.equals(label, that.label)
                && Objects.equals(portName, that.portName)
                && Objects.equals(channel, that.channel);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, so equal ports hash alike.
        return Objects.hash(portId, label, portName, channel);
    }

    @Override
    public String toString() {
        // The "id" shown in this text is portId; the generated storage id does not appear.
        return "DataflowOutputPortDefinition{" +
                "id='" + portId + '\'' +
                ", label='" + label + '\'' +
                ", portName='" + portName + '\'' +
                ", channel=" + channel +
                '}';
    }
}
