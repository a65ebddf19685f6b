/*
 * Extends Hazelcast's OpenSSL engine factory with a validateIdentity property read at init. Each
 * engine that create returns keeps the standard endpoint identification only when that property is
 * true. Otherwise the algorithm is cleared, so peer host names are not checked against
 * certificates.
 */
package com.pb.spectrum.platform.server.container.cache.hazelcast;

import com.hazelcast.cluster.Address;
import com.hazelcast.nio.ssl.OpenSSLEngineFactory;

import java.util.Properties;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrap HZ OpenSSLEngineFactory to selectively choose whether identity should be validated or not.
 */
public class SpectrumOpenSSLEngineFactory extends OpenSSLEngineFactory {
    private static final Logger logger = LoggerFactory.getLogger(SpectrumOpenSSLEngineFactory.class);

    static final String PROP_VALIDATE_IDENTITY = "validateIdentity";

    private boolean validateIdentity = false;

    @Override
    public void init(Properties properties, boolean forClient) throws Exception {
        super.init(properties, forClient);
        // A missing key defaults to false. Boolean.parseBoolean returns true only for "true" in
        // any letter case, so values such as "yes" or "1" leave validation off.
        String value = properties.getProperty(PROP_VALIDATE_IDENTITY, "false");
        validateIdentity = Boolean.parseBoolean(value);

        logger.debug("SpectrumOpenSSLEngineFactory initialized: validateIdentity={}", validateIdentity);
    }

    @Override
    public SSLEngine create(boolean clientMode, Address peerAddress) {
        SSLEngine engine = super.create(clientMode, peerAddress);

        // Disable endpoint identification unless identity validation is requested
        if (!validateIdentity) {
            SSLParameters params = engine.getSSLParameters();
            params.setEndpointIdentificationAlgorithm("");
            engine.setSSLParameters(params);
        }

        return engine;
    }
}
