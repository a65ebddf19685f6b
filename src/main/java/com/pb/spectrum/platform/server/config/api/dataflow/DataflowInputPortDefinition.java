/*
 * Persisted node for one input port of a dataflow, linking a port id, name and label to the
 * channel that feeds the port. The channel is declared as an incoming, embedded relationship. In
 * XML it appears only as an ID-reference attribute, so the channel must be identifiable by a JAXB
 * ID within the same document. The generated storage id is kept apart from portId and is ignored
 * by equals and hashCode.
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
 * Represents a Data flow input port definition, bound to an incoming {@link DataflowChannelDefinition channel}.
 */
@NodeEntity(name = "DataflowInputPort")
public class DataflowInputPortDefinition implements Serializable {

    /**
     * Storage key, generated on persist. It is left out of equals and hashCode, so a port compares
     * the same before and after it is saved.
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
     * Declared with INCOMING direction, which is how this class differs from the output port's
     * channel relationship.
     */
    @Relationship(type = "channel", direction = Relationship.Direction.INCOMING, lifecycle = Relationship.Lifecycle.EMBEDDED)
    private DataflowChannelDefinition channel;

    public DataflowInputPortDefinition() {
        // All fields start null; the object is meant to be filled through the setters or by a
        // framework.
        this(null, null);
    }

    public DataflowInputPortDefinition(String portId, DataflowChannelDefinition channel) {
        // The single port id also serves as name and label. For example, ("in1", ch) gives portId,
        // portName and label all equal to "in1".
        this(portId, portId, portId, channel);
    }

    public DataflowInputPortDefinition(String portId, String portName, String label, DataflowChannelDefinition channel) {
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
     * XmlIDREF writes only the channel's ID into the attribute. On reading, JAXB resolves that ID
     * to the channel object carrying it elsewhere in the same document.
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
        DataflowInputPortDefinition that = (DataflowInputPortDefinition) o;
        // Comparing the channel delegates to the channel's own equals, so two ports with the same
        // ids but different channels are unequal.
        return Objects.equals(portId, that.portId)
                && Objects.equals(label, that.label)
                && Objects.equals(portName, that.portName)
                && Objects.equals(channel, that.channel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(portId, label, portName, channel);
    }

    @Override
    public String toString() {
        // The text labelled "id" shows portId, not the generated storage id.
        return "DataflowInputPortDefinition{" +
                "id='" + portId + '\'' +
                ", label='" + label + '\'' +
                ", portName='" + portName + '\'' +
                ", channel=" + channel +
                '}';
    }

}
