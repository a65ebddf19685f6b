package com.pb.spectrum.platform.server.common.cluster;

import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;

/**
 * The cluster node of this server and the size of its cluster.
 */
public interface ClusterNodeManager {

    ClusterNode getClusterNode();

    int getNodeCount();
}
