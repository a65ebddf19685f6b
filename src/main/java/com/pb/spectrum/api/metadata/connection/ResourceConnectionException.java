package com.pb.spectrum.api.metadata.connection;

/**
 * A failure of a resource connection.
 */
public class ResourceConnectionException extends Exception {
}
