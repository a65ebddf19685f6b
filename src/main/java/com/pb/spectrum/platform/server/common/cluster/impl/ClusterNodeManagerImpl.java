/*
 * Reports this node's lifecycle to a ClusterNodeListener. start builds the ClusterNode from the
 * cluster address, HTTP settings, version, node type and Hazelcast endpoint UUID, registers for
 * membership events and reports the node as added. initialize then reports Started, deinitialize
 * reports Stopping, and stop marks the node Stopped and reports its removal. clusterNode is only
 * created in start, so every other method that touches it needs start to have run first.
 * Membership events are only logged.
 */
package com.pb.spectrum.platform.server.common.cluster.impl;

import com.hazelcast.cluster.Member;
import com.hazelcast.cluster.MembershipEvent;
import com.hazelcast.cluster.MembershipListener;
import com.hazelcast.core.HazelcastInstance;
import com.pb.spectrum.api.lifecycle.Lifecycle;
import com.pb.spectrum.common.NodeType;
import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;
import com.pb.spectrum.platform.server.common.api.cluster.HttpInfo;
import com.pb.spectrum.platform.server.common.api.cluster.Status;
import com.pb.spectrum.platform.server.common.cluster.ClusterInfo;
import com.pb.spectrum.platform.server.common.cluster.ClusterNodeListener;
import com.pb.spectrum.platform.server.common.cluster.ClusterNodeManager;

import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClusterNodeManagerImpl implements ClusterNodeManager, MembershipListener, Lifecycle {

    private static final Logger logger = LoggerFactory.getLogger(ClusterNodeManagerImpl.class);

    private NodeType nodeType; // The type of node (server, worker, ...)
    private HazelcastInstance hazelcastInstance; // The hazelcast instance
    private ClusterNodeListener clusterNodeListener; // The listener for cluster nodes
    private ClusterInfo clusterInfo; // The overall cluster info for all nodes
    private String version; // The build version
    private ClusterNode clusterNode; // The cluster node info for this node

    public void setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    public void setHazelcastInstance(HazelcastInstance hazelcastInstance) {
        this.hazelcastInstance = hazelcastInstance;
    }

    public void setClusterNodeListener(ClusterNodeListener clusterNodeListener) {
        this.clusterNodeListener = clusterNodeListener;
    }

    public void setClusterInfo(ClusterInfo clusterInfo) {
        this.clusterInfo = clusterInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void start() throws UnknownHostException {
        // The Hazelcast local endpoint UUID is used as the broker id, so each cluster member
        // reports a different one.
        String brokerId  = hazelcastInstance.getLocalEndpoint().getUuid().toString();
        HttpInfo httpInfo = clusterInfo.getHttpInfo();
        clusterNode = new ClusterNode(clusterInfo.getClusterAddress(),
                -1,
                version,
                nodeType,
                httpInfo.getDefaultPort(),
                httpInfo.isSsl(),
                brokerId,
                Status.Starting);
        hazelcastInstance.getCluster().addMembershipListener(this);
        // The listener receives the full ClusterNode only here, with status Starting; later calls
        // pass just the id, the type and the new status.
        clusterNodeListener.nodeAdded(clusterNode);
        logger.info("Starting node: " + clusterNode);
    }

    @Override
    public void initialize() {
        // The local status is set before the listener is told, so getClusterNode already shows
        // Started while the listener runs.
        clusterNode.setStatus(Status.Started);
        clusterNodeListener.nodeStatusUpdated(clusterNode.getId(), nodeType,  Status.Started);
        logger.info("Node started: {}", clusterNode);
    }

    @Override
    public void deinitialize() {
        clusterNode.setStatus(Status.Stopping);
        clusterNodeListener.nodeStatusUpdated(clusterNode.getId(), nodeType,  Status.Stopping);
        logger.info("Node stopped: {}", clusterNode);
    }

    public void stop() {
        logger.info("Sending Starting node message: " + clusterNode.getId());
        // The Stopped status is kept locally only; the listener is told that the node was removed,
        // not that its status changed.
        clusterNode.setStatus(Status.Stopped);
        clusterNodeListener.nodeRemoved(clusterNode.getId(), clusterNode.getType());
    }

    @Override
    public void memberAdded(MembershipEvent membershipEvent) {
        Member member = membershipEvent.getMember();
        logger.info("Member added (" + nodeType + "): " + member);
    }

    @Override
    public void memberRemoved(MembershipEvent membershipEvent) {
        Member member = membershipEvent.getMember();
        logger.info("Member removed (" + nodeType + "): " + member);
    }

    @Override
    public ClusterNode getClusterNode() {
        return clusterNode;
    }

    @Override
    public int getNodeCount() {
        // Hazelcast's member set includes the local member, so a node running alone returns 1.
        return hazelcastInstance.getCluster().getMembers().size();
    }

}
