/*
 * Lightweight, read-only persisted view of a dataflow, built from a full
 * DataflowVersionDefinition. The copying constructor takes the id from the caller. It copies the
 * name, type, icon and the created and modified audit fields from the definition, and stores the
 * published flag as exposure. The checked-out user is not copied and has to be set separately. The
 * type is written to XML through DataflowTypeXmlAdapter.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.DataflowTypeXmlAdapter;
import com.pb.spectrum.platform.server.config.api.flow.FlowDescriptor;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.Objects;

/**
 * Represents a stripped-down/minimal definition of a {@link DataflowVersionDefinition data flow definition}.
 */
@NodeEntity(name = "Dataflow", readOnly = true)
public class DataflowDescriptor extends FlowDescriptor {

    @Property(name = "icon")
    private String icon = null;

    /**
     * Stays Subflow when the no-arg constructor is used. The copying constructor overwrites it
     * with the definition's type, even if that type is null.
     */
    @Property(name = "type")
    private DataflowType type = DataflowType.Subflow;

    @Property(name = "checkedOutUser")
    private String checkedOutUser;

    public DataflowDescriptor() {
        super();
    }

    public DataflowDescriptor(String dataflowId, DataflowVersionDefinition definition, boolean published) {
        // The assert is checked only when assertions are enabled; otherwise a null definition
        // fails with a NullPointerException at definition.getName().
        assert (definition != null);

        setId(dataflowId);
        setName(definition.getName());
        setType(definition.getType());
        setIcon(definition.getIcon());
        setCreatedBy(definition.getCreatedBy());
        setCreatedDate(definition.getCreatedDate());
        setLastModifiedBy(definition.getLastModifiedBy());
        setLastModifiedDate(definition.getLastModifiedDate());
        // The caller's published flag becomes the inherited exposed state; the definition itself
        // is not consulted for it.
        setExposed(published);
    }

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(DataflowTypeXmlAdapter.class)
    public DataflowType getType() {
        return type;
    }

    public void setType(DataflowType type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCheckedOutUser() {
        return checkedOutUser;
    }

    public void setCheckedOutUser(String checkedOutUser) {
        this.checkedOutUser = checkedOutUser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass fields must match too. Because of the getClass check, a subclass instance
        // never equals a plain DataflowDescriptor.
        if (!super.equals(o)) return false;
        DataflowDescriptor that = (DataflowDescriptor) o;
        return Objects.equals(icon, that.icon) && type == that.type && Objects.equals(checkedOutUser, that.checkedOutUser);
    }

    @Override
    public int hashCode() {
        // Folds in the superclass hash, so it uses the same fields that equals compares.
        return Objects.hash(super.hashCode(), icon, type, checkedOutUser);
    }

    @Override
    public String toString() {
        // Only the type is appended to the superclass text; the icon and the checked-out user are
        // left out.
        return super.toString() + ", type=" + type;
    }
}
