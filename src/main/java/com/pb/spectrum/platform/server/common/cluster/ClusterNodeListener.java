package com.pb.spectrum.platform.server.common.cluster;

import com.pb.spectrum.common.NodeType;
import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;
import com.pb.spectrum.platform.server.common.api.cluster.Status;

/**
 * Told of each node that is added to the cluster, changes status or is removed.
 */
public interface ClusterNodeListener {

    void nodeAdded(ClusterNode clusterNode);

    void nodeStatusUpdated(String id, NodeType nodeType, Status status);

    void nodeRemoved(String id, NodeType nodeType);
}
