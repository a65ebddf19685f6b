/*
 * Branch definition for how outgoing paths are split. It holds one type string that defaults to
 * XOR. Equality and hashing use only that string.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.Objects;

@XmlRootElement
@XmlType(name = "SplitDefinition")
public class SplitDefinition extends AbstractBranch {
    private String splitType = DEFAULT_BRANCH_TYPE;

    public SplitDefinition() {
        // Delegates to the String constructor with XOR.
        this(DEFAULT_BRANCH_TYPE);
    }

    /**
     * Any string, including null, is stored without checking it against XOR or AND.
     */
    public SplitDefinition(String splitType) {
        super();
        setSplitType(splitType);
    }

    public String getSplitType() {
        return splitType;
    }

    public void setSplitType(String splitType) {
        this.splitType = splitType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SplitDefinition that = (SplitDefinition) o;
        return Objects.equals(splitType, that.splitType);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only splitType.
        return Objects.hash(splitType);
    }

    @Override
    public String toString() {
        return "SplitDefinition{" +
                "splitType='" + splitType + '\'' +
                "} " + super.toString();
    }
}
