/*
 * Option target that matches stages by name alone, so an option reaches every stage with that
 * name, whatever its id.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import jakarta.xml.bind.annotation.XmlType;

import java.util.Objects;

/**
 * Targets every stage of one name.
 */
@XmlType(name = "GroupTarget")
public class GroupTarget extends OptionTarget {

    private String stageName;

    public GroupTarget() {
    }

    public GroupTarget(String stageName, String optionName) {
        this.stageName = stageName;
        setOptionName(optionName);
    }

    /**
     * The stage id is ignored, and a null stageName matches only stages whose name is also null.
     */
    @Override
    public boolean matches(String stageId, String stageName) {
        return Objects.equals(this.stageName, stageName);
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals already requires the exact same class, so the cast is reached only for
        // another GroupTarget.
        return super.equals(o) && Objects.equals(stageName, ((GroupTarget) o).stageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), stageName);
    }
}
