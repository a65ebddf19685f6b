package com.pb.spectrum.platform.server.config.api.flow;

/**
 * The kinds of flow that are versioned.
 */
public enum EntityType {
    Dataflow, ProcessFlow
}
