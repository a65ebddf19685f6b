// Stand-in for com.hazelcast.nio.ssl.OpenSSLEngineFactory of Hazelcast's enterprise jar, which no
// registry here serves: an SSLEngineFactory over the JDK's SSL engine (not OpenSSL).
package com.hazelcast.nio.ssl;

import com.hazelcast.cluster.Address;

import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

/**
 * Creates SSL engines from a context built of the same properties as BasicSSLContextFactory's; with
 * the validateIdentity property true, a client engine checks the peer's host name (HTTPS rules).
 */
public class OpenSSLEngineFactory implements SSLEngineFactory {

    private SSLContext sslContext;
    private boolean validateIdentity;

    @Override
    public void init(Properties properties, boolean forClient) throws Exception {
        BasicSSLContextFactory contextFactory = new BasicSSLContextFactory();
        contextFactory.init(properties);
        sslContext = contextFactory.getSSLContext();
        validateIdentity = Boolean.parseBoolean(properties.getProperty("validateIdentity"));
    }

    @Override
    public SSLEngine create(boolean clientMode, Address peerAddress) {
        SSLEngine engine = sslContext.createSSLEngine(peerAddress.getHost(), peerAddress.getPort());
        engine.setUseClientMode(clientMode);
        if (validateIdentity && clientMode) {
            SSLParameters params = engine.getSSLParameters();
            params.setEndpointIdentificationAlgorithm("HTTPS");
            engine.setSSLParameters(params);
        }
        return engine;
    }
}
