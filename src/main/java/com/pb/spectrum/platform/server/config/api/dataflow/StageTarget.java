/*
 * Option target that matches exactly one stage by its id and ignores the stage name.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import jakarta.xml.bind.annotation.XmlType;

import java.util.Objects;

/**
 * Targets one stage, by its id.
 */
@XmlType(name = "StageTarget")
public class StageTarget extends OptionTarget {

    private String stageId;

    public StageTarget() {
    }

    public StageTarget(String stageId, String optionName) {
        this.stageId = stageId;
        setOptionName(optionName);
    }

    /**
     * A null stageId matches only a stage whose id is also null.
     */
    @Override
    public boolean matches(String stageId, String stageName) {
        return Objects.equals(this.stageId, stageId);
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals checks the class and the option name first, so the cast only sees another
        // StageTarget. Two targets are equal when both the option name and the stage id match.
        return super.equals(o) && Objects.equals(stageId, ((StageTarget) o).stageId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), stageId);
    }
}
