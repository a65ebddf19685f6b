package com.pb.spectrum.platform.server.common.streaming;

import java.io.IOException;
import java.io.InputStream;

/**
 * Moves the bytes of a job's file resources between this machine and the runtime server.
 */
public interface StreamingService {

    /**
     * @param authString the complete Authorization header value sent with every transfer
     */
    void setAuthString(String authString);

    /**
     * Sends the bytes of an input resource.
     */
    void send(String resourceId, InputStream data) throws IOException;

    /**
     * Opens the bytes of an output resource; the caller closes the stream.
     */
    InputStream receive(String resourceId) throws IOException;
}
