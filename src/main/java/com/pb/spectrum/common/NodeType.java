package com.pb.spectrum.common;

/**
 * The kinds of node of a cluster.
 */
public enum NodeType {
    Server,
    Worker
}
