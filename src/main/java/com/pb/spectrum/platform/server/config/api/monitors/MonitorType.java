package com.pb.spectrum.platform.server.config.api.monitors;

/**
 * The monitors a configuration can enable. Only StageUsage is limited to the included flows.
 */
public enum MonitorType {
	StageUsage, Performance
}
