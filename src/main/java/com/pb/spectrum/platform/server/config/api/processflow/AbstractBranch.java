/*
 * Base type for split and join definitions, giving the two branch type names and the default XOR.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

@XmlType(name = "AbstractBranch")
public abstract class AbstractBranch implements Serializable {
	public static final String XOR = "XOR";
	public static final String AND = "AND";

	/**
	 * Package-private default used by the branch type fields of JoinDefinition and
	 * SplitDefinition.
	 */
	static final String DEFAULT_BRANCH_TYPE = XOR;

	@Override
	public String toString() {
		return "AbstractBranch{}";
	}
}
