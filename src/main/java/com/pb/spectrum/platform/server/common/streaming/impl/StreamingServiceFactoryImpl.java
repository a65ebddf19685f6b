/*
 * Builds an HttpStreamingService whose base URL joins the host and port under an https or http
 * scheme. For https it asks the injected SSL context factory for a new context and for its
 * trust-all-hosts flag. Plain http gets a null context and keeps hostname checks on.
 * setSslContextFactory must be called before any create with useSSL true.
 */
package com.pb.spectrum.platform.server.common.streaming.impl;

import com.pb.spectrum.common.spring.web.SSLContextFactory;
import com.pb.spectrum.platform.server.common.streaming.StreamingService;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Creates HTTP streaming services for a runtime server, over TLS with the SSL context factory's context
 * when asked.
 */
public class StreamingServiceFactoryImpl {

    private SSLContextFactory sslContextFactory;

    public void setSslContextFactory(SSLContextFactory sslContextFactory) {
        this.sslContextFactory = sslContextFactory;
    }

    public StreamingService create(String host, int port, boolean useSSL) throws GeneralSecurityException, IOException {
        if (useSSL) {
            return new HttpStreamingService("https://" + host + ":" + port, sslContextFactory.create(),
                    sslContextFactory.isTrustAllHosts());
        }
        return new HttpStreamingService("http://" + host + ":" + port, null, false);
    }
}
