package com.pb.spectrum.platform.server.container.cache.hazelcast;

import io.netty.handler.ssl.OpenSsl;

import org.springframework.beans.factory.FactoryBean;

/**
 * A Spring factory bean implementation to determine whether to use SSL Context Factory
 * or OpenSSL engine.  
 */
public class SSLFactoryClassBeanName implements FactoryBean<String> {
    @Override
    public String getObject() {
        try {
            OpenSsl.ensureAvailability();
            return  SpectrumOpenSSLEngineFactory.class.getName();
        } catch (UnsatisfiedLinkError e) {
            return com.hazelcast.nio.ssl.BasicSSLContextFactory.class.getName();
        }
    }

    @Override
    public Class<?> getObjectType() {
        return String.class;
    }
}
