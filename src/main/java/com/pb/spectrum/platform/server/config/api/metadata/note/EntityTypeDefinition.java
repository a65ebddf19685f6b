/*
 * A persisted node record that pairs a label name with a field id name, with an index on each of
 * the two and an id the persistence layer is asked to generate. Equality and hashing use only the
 * two names. Two records that differ only in id are therefore equal and hash alike.
 */
package com.pb.spectrum.platform.server.config.api.metadata.note;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.io.Serializable;

@NodeEntity(name = "EntityTypeDefinition")
@Indexes({@Index(fields = "labelName"),@Index(fields = "fieldIdName")})
public class EntityTypeDefinition implements Serializable {

    // The annotation asks for generation. Neither constructor sets this field, so it stays null
    // until setId is called.
    @Id(autoGenerate = true)
    private String id;

    @Property(name = "labelName")
    private String labelName;

    @Property(name = "fieldIdName")
    private String fieldIdName;

    public EntityTypeDefinition() {
    }

    // Leaves id unset. Null names are accepted and are handled by equals and hashCode.
    public EntityTypeDefinition(String labelName, String fieldIdName) {
        this.labelName = labelName;
        this.fieldIdName = fieldIdName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getFieldIdName() { return fieldIdName; }

    public void setFieldIdName(String fieldIdName) { this.fieldIdName = fieldIdName; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EntityTypeDefinition)) return false;

        EntityTypeDefinition that = (EntityTypeDefinition) o;

        if (getLabelName() != null ? !getLabelName().equals(that.getLabelName()) : that.getLabelName() != null)
            return false;
        if (getFieldIdName() != null ? !getFieldIdName().equals(that.getFieldIdName()) : that.getFieldIdName() != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, which keeps equal records at equal hashes. Both
        // names null gives 31 * 0 + 0 = 0.
        int result = getLabelName() != null ? getLabelName().hashCode() : 0;
        result = 31 * result + (getFieldIdName() != null ? getFieldIdName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EntityTypeDefinition{" +
                "id='" + id + '\'' +
                ", labelName='" + labelName + '\'' +
                ", fieldIdName='" + fieldIdName + '\'' +
                '}';
    }
}
