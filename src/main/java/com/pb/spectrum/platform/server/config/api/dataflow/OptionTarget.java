package com.pb.spectrum.platform.server.config.api.dataflow;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.Objects;

/**
 * Where a data flow option goes: the stages it reaches and, optionally, the option name it takes
 * there.
 */
@XmlType(name = "OptionTarget")
public abstract class OptionTarget implements Serializable {

    private String optionName;

    public abstract boolean matches(String stageId, String stageName);

    /**
     * The target's own option name, or the given one when the target names none.
     */
    public String translateOptionName(String optionName) {
        return this.optionName != null ? this.optionName : optionName;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(optionName, ((OptionTarget) o).optionName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(optionName);
    }
}
