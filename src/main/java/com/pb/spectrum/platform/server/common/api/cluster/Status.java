package com.pb.spectrum.platform.server.common.api.cluster;

/**
 * The status of a cluster node, in the order a node passes through them.
 */
public enum Status {
    Starting,
    Started,
    Stopping,
    Stopped
}
