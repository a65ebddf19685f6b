/*
 * Publishes the local Hazelcast member's address as two read-only JMX attributes through Spring's
 * ManagedResource export. start copies the host and port once from the cluster's local member, so
 * setHazelcastInstance must be called before start.
 */
package com.pb.spectrum.platform.server.common.cluster;

import com.hazelcast.cluster.Member;
import com.hazelcast.core.HazelcastInstance;

import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;

@ManagedResource(objectName = "com.pb.spectrum.platform.common:manager=NodeInfo", description = "Node Information")
public class NodeInfo {

    private HazelcastInstance hazelcastInstance;
    private String host;
    private int port;

    public void setHazelcastInstance(HazelcastInstance hazelcastInstance) {
        this.hazelcastInstance = hazelcastInstance;
    }

    public void start() {
        // Until start runs, getHost returns null and getPort returns 0, and address changes after
        // start are not picked up.
        Member member = hazelcastInstance.getCluster().getLocalMember();
        host = member.getSocketAddress().getHostString();
        port = member.getSocketAddress().getPort();
    }

    @ManagedAttribute(description = "Local node member hostname")
    public String getHost() {
        return host;
    }

    @ManagedAttribute(description = "Local node member port")
    public int getPort() {
        return port;
    }
}
