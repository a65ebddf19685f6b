/*
 * Mirrors cluster membership events into the Hazelcast map named by MAP_NAME, keyed by node id, so
 * that members opening the same map see the same nodes. An added node is put whole. A status
 * change reads the stored node, sets its status and puts it back. A removal deletes the entry.
 * Status changes and removals are also logged with the node type.
 */
package com.pb.spectrum.platform.server.common.cluster.impl;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.map.IMap;
import com.pb.spectrum.common.NodeType;
import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;
import com.pb.spectrum.platform.server.common.api.cluster.Status;
import com.pb.spectrum.platform.server.common.cluster.ClusterNodeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the cluster's nodes, by id, in a Hazelcast map that all members share.
 */
public class HazelcastClusterNodeListener implements ClusterNodeListener {

    public static final String MAP_NAME = "clusterNodes";

    private static final Logger logger = LoggerFactory.getLogger(HazelcastClusterNodeListener.class);

    private final IMap<String, ClusterNode> nodes;

    public HazelcastClusterNodeListener(HazelcastInstance hazelcastInstance) {
        // getMap returns the map of that name for the whole cluster, so listeners on other members
        // built with the same name work on the same entries.
        nodes = hazelcastInstance.getMap(MAP_NAME);
    }

    @Override
    public void nodeAdded(ClusterNode clusterNode) {
        nodes.put(clusterNode.getId(), clusterNode);
    }

    @Override
    public void nodeStatusUpdated(String id, NodeType nodeType, Status status) {
        // An id that is not in the map gives null here, and setStatus on the next line then
        // throws.
        ClusterNode clusterNode = nodes.get(id);
        clusterNode.setStatus(status);
        // The put writes the node with its new status back under the same id.
        nodes.put(id, clusterNode);
        logger.info("{} node {}: {}", nodeType, id, status);
    }

    @Override
    public void nodeRemoved(String id, NodeType nodeType) {
        nodes.remove(id);
        logger.info("{} node {} removed", nodeType, id);
    }
}
