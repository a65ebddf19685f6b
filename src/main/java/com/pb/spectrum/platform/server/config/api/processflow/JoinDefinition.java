/*
 * Branch definition for how incoming paths are joined. It holds one type string that defaults to
 * XOR. Equality and hashing use only that string.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.Objects;

@XmlRootElement
@XmlType(name = "JoinDefinition")
public class JoinDefinition extends AbstractBranch {
    private String joinType = DEFAULT_BRANCH_TYPE;

    public JoinDefinition() {
        // Delegates to the String constructor with XOR.
        this(DEFAULT_BRANCH_TYPE);
    }

    /**
     * Any string is stored as given, including null. It is not checked against XOR or AND.
     */
    public JoinDefinition(String joinType) {
        super();
        setJoinType(joinType);
    }

    public String getJoinType() {
        return this.joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JoinDefinition that = (JoinDefinition) o;
        return Objects.equals(joinType, that.joinType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(joinType);
    }

    @Override
    public String toString() {
        return "JoinDefinition{" +
                "joinType='" + joinType + '\'' +
                "} " + super.toString();
    }
}
