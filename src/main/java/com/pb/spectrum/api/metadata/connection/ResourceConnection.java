package com.pb.spectrum.api.metadata.connection;

/**
 * A connection to a configured resource.
 */
public interface ResourceConnection {
}
