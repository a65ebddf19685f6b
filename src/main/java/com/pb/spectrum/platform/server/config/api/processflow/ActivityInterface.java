/*
 * Describes an activity's shape: flags for dynamic inputs and outputs, split and join support, and
 * whether configuration is required, plus lists of input and output location metadata. It is bound
 * to XML as ActivityMetadata, and @XmlSeeAlso registers the JobActivityInterface subtype with the
 * binding.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XmlType(name="ActivityMetadata")
@XmlSeeAlso(JobActivityInterface.class)
public class ActivityInterface implements Serializable {

	private boolean dynamicInputs;
	private boolean dynamicOutputs;
	private boolean splitCapable;
	private boolean joinCapable;
	/**
	 * Defaults to true here. JobActivityInterface switches it to false in its constructor.
	 */
	private boolean requireConfig = true;
	
	/**
	 * Both lists start empty, so the getters never return null unless a subclass changes the
	 * field.
	 */
	private List<ActivityLocationMetadata> inputs = new ArrayList<>();
	private List<ActivityLocationMetadata> outputs = new ArrayList<>();
	
	public boolean isDynamicInputs() {
		return dynamicInputs;
	}
	
	public void setDynamicInputs(boolean dynamicInputs) {
		this.dynamicInputs = dynamicInputs;
	}
	
	public boolean isDynamicOutputs() {
		return dynamicOutputs;
	}
	
	public void setDynamicOutputs(boolean dynamicOutputs) {
		this.dynamicOutputs = dynamicOutputs;
	}
	
	public boolean isJoinCapable() {
		return joinCapable;
	}
	
	public void setJoinCapable(boolean joinCapable) {
		this.joinCapable = joinCapable;
	}
	
	public boolean isSplitCapable() {
		return splitCapable;
	}
	
	public void setSplitCapable(boolean splitCapable) {
		this.splitCapable = splitCapable;
	}
	
	public boolean isRequireConfig() {
		return requireConfig;
	}
	
	public void setRequireConfig(boolean requireConfig) {
		this.requireConfig = requireConfig;
	}
	
	/**
	 * Returns the stored list, so changes by callers change this object. The XML form wraps one
	 * "input" element per entry.
	 */
	@XmlElementWrapper
	@XmlElement(name="input")
	public List<ActivityLocationMetadata> getInputs() {
		return inputs;
	}
	
	/**
	 * Copies into a fresh list, so later changes to the argument are not seen here. Null gives an
	 * empty list.
	 */
	public void setInputs(List<ActivityLocationMetadata> acceptedLocations) {
		this.inputs = new ArrayList<>();
		if ( acceptedLocations != null ) {
			this.inputs.addAll(acceptedLocations);
		}
	}
	
	/**
	 * Returns the stored list. The XML form wraps one "output" element per entry.
	 */
	@XmlElementWrapper
	@XmlElement(name="output")
	public List<ActivityLocationMetadata> getOutputs() {
		return outputs;
	}
	
	/**
	 * Same copy and null handling as setInputs.
	 */
	public void setOutputs(List<ActivityLocationMetadata> defaultLocations) {
		this.outputs = new ArrayList<>();
		if ( defaultLocations != null ) {
			this.outputs.addAll(defaultLocations);
		}
	}
}
