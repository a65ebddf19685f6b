/*
 * Describes one cluster node as announced to its peers: its address and port, version, type, HTTP
 * port, SSL flag, broker id and status. Every field is fixed at construction except the status,
 * which setStatus alone can change. getId returns the broker id. The explicit serialVersionUID
 * keeps serialized forms readable for as long as it stays the same.
 */
package com.pb.spectrum.platform.server.common.api.cluster;

import com.pb.spectrum.common.NodeType;

import java.io.Serializable;

/**
 * A node of the cluster as announced to the other nodes. Its id is its broker id.
 */
public class ClusterNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String clusterAddress;
    private final int port;
    private final String version;
    private final NodeType type;
    private final int httpPort;
    private final boolean ssl;
    private final String brokerId;
    private Status status;

    public ClusterNode(String clusterAddress, int port, String version, NodeType type, int httpPort,
                       boolean ssl, String brokerId, Status status) {
        this.clusterAddress = clusterAddress;
        this.port = port;
        this.version = version;
        this.type = type;
        this.httpPort = httpPort;
        this.ssl = ssl;
        this.brokerId = brokerId;
        this.status = status;
    }

    public String getId() {
        return brokerId;
    }

    public NodeType getType() {
        return type;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Address and port print as host:port, for example address=node1:9000.
        return "ClusterNode[id=" + brokerId + ", type=" + type + ", status=" + status + ", address="
                + clusterAddress + ":" + port + ", version=" + version + ", httpPort=" + httpPort
                + ", ssl=" + ssl + "]";
    }
}
