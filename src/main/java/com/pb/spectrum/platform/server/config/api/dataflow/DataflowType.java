package com.pb.spectrum.platform.server.config.api.dataflow;

/**
 * The kinds of data flow.
 */
public enum DataflowType {
    Job, Service, Subflow
}
