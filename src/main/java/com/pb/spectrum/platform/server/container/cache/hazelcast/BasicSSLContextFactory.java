/*
 * Wraps Hazelcast's basic SSL context factory, caching the context built during init and returning
 * that cached value afterwards. getSSLContext therefore returns null if called before init.
 */
package com.pb.spectrum.platform.server.container.cache.hazelcast;

import com.hazelcast.nio.ssl.SSLContextFactory;

import java.util.Properties;

import javax.net.ssl.SSLContext;

public class BasicSSLContextFactory extends com.hazelcast.nio.ssl.BasicSSLContextFactory implements SSLContextFactory {

    private SSLContext sslContext;

    public BasicSSLContextFactory() {}

    @Override
    public void init(Properties properties) throws Exception {
        super.init(properties);
        sslContext = super.getSSLContext();
    }

    @Override
    public SSLContext getSSLContext() {
        return sslContext;
    }
}
