/*
 * Starts the platform Spring context as one cluster member configured through system properties.
 * It then joins a second Hazelcast member built from the same cluster-hazelcast.xml settings and
 * follows the local node's status in the shared node map through startup, deinitialize and context
 * close. It also checks that the NodeInfo MBean reports the configured host and port. The random
 * UUID in the cluster name keeps this member's cluster separate from others.
 */
package com.pb.spectrum.platform.server.common.cluster.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.g1.dcg.server.PlatformServer;
import com.hazelcast.config.ClasspathXmlConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.map.IMap;
import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;
import com.pb.spectrum.platform.server.common.api.cluster.Status;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Properties;
import java.util.UUID;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class ClusterNodeManagerImplTest {

    /**
     * Binds port 0 to get an OS-chosen free port and closes the socket so a Hazelcast member can
     * bind it.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    void nodeIsAnnouncedStartedCountedAndRemoved(@TempDir Path dir) throws Exception {
        int port = freePort(), port2 = freePort();
        Properties settings = new Properties();
        settings.setProperty("cluster.name", "cluster-test-" + UUID.randomUUID());
        settings.setProperty("cluster.address", "127.0.0.1");
        settings.setProperty("cluster.port", String.valueOf(port));
        // Both members' addresses are listed, so each member's configuration names the other.
        settings.setProperty("cluster.members", "127.0.0.1:" + port + ",127.0.0.1:" + port2);
        // The platform context reads these values as system properties.
        settings.forEach((k, v) -> System.setProperty((String) k, (String) v));
        System.setProperty("deployment.dir", dir.resolve("deploy").toString());
        System.setProperty("deployment.expansion.dir", dir.toString());
        // The full platform context from PlatformServer.CONTEXT, which includes
        // ClusterNodeManagerImpl and the Hazelcast member fetched below.
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(PlatformServer.CONTEXT);
        ClusterNodeManagerImpl manager = context.getBean(ClusterNodeManagerImpl.class);
        ClusterNode node = manager.getClusterNode();
        HazelcastInstance member = context.getBean(HazelcastInstance.class);
        // The node map is read through the context's own member and keyed by node id.
        IMap<String, ClusterNode> nodes = member.getMap(HazelcastClusterNodeListener.MAP_NAME);
        assertEquals(Status.Started, node.getStatus());
        assertEquals(Status.Started, nodes.get(node.getId()).getStatus());
        MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
        ObjectName nodeInfo = new ObjectName("com.pb.spectrum.platform.common:manager=NodeInfo");
        assertEquals("127.0.0.1", mbeans.getAttribute(nodeInfo, "Host"));
        // The NodeInfo MBean reports the configured address and port of this member.
        assertEquals(port, mbeans.getAttribute(nodeInfo, "Port"));

        // The same settings with only the port changed give the second member the other listed
        // address in the same named cluster.
        settings.setProperty("cluster.port", String.valueOf(port2));
        HazelcastInstance second = Hazelcast.newHazelcastInstance(
                new ClasspathXmlConfig("cluster-hazelcast.xml", settings));
        try {
            // The manager now counts both members.
            assertEquals(2, manager.getNodeCount());
            IMap<String, ClusterNode> seen = second.getMap(HazelcastClusterNodeListener.MAP_NAME);
            assertEquals(Status.Started, seen.get(node.getId()).getStatus());
            // deinitialize alone marks the node Stopping in the shared map, as seen from the
            // second member.
            manager.deinitialize();
            assertEquals(Status.Stopping, seen.get(node.getId()).getStatus());
            // Closing the context completes shutdown: the local status becomes Stopped, the entry
            // leaves the map and the first member stops running.
            context.close();
            assertEquals(Status.Stopped, node.getStatus());
            assertTrue(seen.isEmpty());
            assertFalse(member.getLifecycleService().isRunning());
        } finally {
            // The second member is not managed by the context, so it is shut down here whatever
            // the outcome.
            second.shutdown();
        }
    }
}
