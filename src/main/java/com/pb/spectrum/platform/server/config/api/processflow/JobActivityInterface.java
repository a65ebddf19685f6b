/*
 * An ActivityInterface for jobs that adds a list of stage options and, by default, does not
 * require configuration. Its options list follows the same copy-on-set and live-get pattern as the
 * inherited lists.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.stage.metadata.Option;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlType(name="JobActivityMetadata")
public class JobActivityInterface extends ActivityInterface {

	private List<Option> options = new ArrayList<Option>();
	
	public JobActivityInterface() {
		super();
		// Overrides the parent's default of true.
		setRequireConfig(false);
	} 

	/**
	 * Copies into a new list, and null gives an empty list.
	 */
	public void setOptions(List<Option> options) {
		this.options = new ArrayList<Option>();
		if ( options != null )
			this.options.addAll(options);
	}

	/**
	 * Returns the stored list, so changes by callers affect this object. The XML form wraps one
	 * "option" element per entry.
	 */
	@XmlElementWrapper
	@XmlElement(name="option")
	public List<Option> getOptions() {
		return options;
	}
}
