/*
 * Checks how MonitorConfiguration decides whether a monitor is on: a StageUsage check that names a
 * flow also needs that flow in the included set, while other monitors ignore the flow.
 */
package com.pb.spectrum.platform.server.config.api.monitors;

import org.junit.jupiter.api.Test;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class MonitorConfigurationTest {

    @Test
    void stageUsageNeedsTheFlowOthersDoNot() {
        MonitorConfiguration c = new MonitorConfiguration();
        // A new configuration enables no monitor.
        assertFalse(c.isEnabled(MonitorType.StageUsage));
        c.setEnabledMonitors(Set.of(MonitorType.StageUsage, MonitorType.Performance));
        c.setIncludedFlows(Set.of("flow1"));
        assertTrue(c.isEnabled(MonitorType.StageUsage, "flow1"));
        assertFalse(c.isEnabled(MonitorType.StageUsage, "flow2"));
        assertTrue(c.isEnabled(MonitorType.Performance, "flow2"));
        // Without a flow argument, only the set of enabled monitors is consulted.
        assertTrue(c.isEnabled(MonitorType.StageUsage));
        // add succeeds even though an immutable Set.of was passed in, so the stored set is a
        // mutable set rather than the argument; adding ALL_FLOWS admits every flow.
        c.getIncludedFlows().add(MonitorConfiguration.ALL_FLOWS);
        assertTrue(c.isEnabled(MonitorType.StageUsage, "flow2"));
        // A null enabled set turns every monitor off.
        c.setEnabledMonitors(null);
        assertFalse(c.isEnabled(MonitorType.Performance, "flow1"));
    }
}
