/*
 * Holds the single monitor setting: which monitor types are on, which flow names the stage-usage
 * monitor covers, and a preview-monitor flag. Both sets are created lazily by their getters, so
 * callers always get a live, mutable set. Setters copy their input and turn null into an empty
 * set. isEnabled with a flow name applies the flow filter only to StageUsage, and the "*" entry in
 * the included flows matches every flow.
 */
package com.pb.spectrum.platform.server.config.api.monitors;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@NodeEntity(name = "MonitorConfiguration")
@XmlType(name = "MonitorConfiguration")
public class MonitorConfiguration implements Serializable {

	/**
	 * Fixed id value for this configuration record.
	 */
	public static final String ID = "1";

	/**
	 * Wildcard entry in includedFlows that isEnabled(monitor, flowName) treats as matching any
	 * flow name.
	 */
	public static String ALL_FLOWS = "*";

	@Id
	private String id;

	@Property(name = "enabledMonitors")
	private Set<MonitorType> enabledMonitors;

	@Property(name = "includedFlows")
	private Set<String> includedFlows;

	@Property(name = "previewMonitorEnabled")
	private boolean previewMonitorEnabled;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Never returns null. The returned set is the stored one, so changes to it change this
	 * configuration.
	 */
	public Set<MonitorType> getEnabledMonitors() {
		if (enabledMonitors == null) {
			enabledMonitors = new HashSet<>();
		}
		return enabledMonitors;
	}

	/**
	 * The XML form wraps one "monitor" element per type. The set is copied, so later changes to
	 * the argument are not seen here, and null leaves an empty set.
	 */
	@XmlElementWrapper
	@XmlElement(name = "monitor")
	public void setEnabledMonitors(Set<MonitorType> monitors) {
		this.enabledMonitors = new HashSet<>();
		if (monitors != null) {
			this.enabledMonitors.addAll(monitors);
		}
	}

	/**
	 * Lazily created like getEnabledMonitors. The XML form wraps one "flow" element per name.
	 */
	@XmlElementWrapper
	@XmlElement(name = "flow")
	public Set<String> getIncludedFlows() {
		if (includedFlows == null) {
			includedFlows = new HashSet<>();
		}
		return includedFlows;
	}

	public void setIncludedFlows(Set<String> flows) {
		this.includedFlows = new HashSet<>();
		if (flows != null) {
			this.includedFlows.addAll(flows);
		}
	}

	public boolean isPreviewMonitorEnabled() { return this.previewMonitorEnabled; }

	public void setPreviewMonitorEnabled(boolean previewMonitorEnabled) { this.previewMonitorEnabled = previewMonitorEnabled; }

	/**
	 * Unlike the two-argument form, this does not create the set and gives false while it is null.
	 */
	public boolean isEnabled(MonitorType type) {
		return enabledMonitors != null ? this.enabledMonitors.contains(type) : false;
	}

	/**
	 * Goes through the getters, so a null set becomes an empty one as a side effect. For example,
	 * with StageUsage enabled and flows {"A"}, flow "A" gives true and "B" gives false. With flows
	 * {"*"}, both give true. Any other type ignores flowName.
	 */
	public boolean isEnabled(MonitorType monitor, String flowName) {
		if (MonitorType.StageUsage.equals(monitor)) {
			return (getEnabledMonitors().contains(monitor) && (getIncludedFlows().contains(ALL_FLOWS) || getIncludedFlows().contains(flowName)));
		} else {
			return (getEnabledMonitors().contains(monitor));
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MonitorConfiguration [id=");
		builder.append(id);
		builder.append(", enabledMonitors=");
		builder.append(enabledMonitors);
		builder.append(", includedFlows=");
		builder.append(includedFlows);
		builder.append(", previewMonitorEnabled=");
		builder.append(previewMonitorEnabled);
		builder.append("]");
		return builder.toString();
	}

}
