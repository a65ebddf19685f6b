package com.g1.dcg.executor;

import com.pb.spectrum.common.spring.web.SSLContextFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Builds an SSLContextFactory from a properties file found on the class path or, failing that, in the
 * working directory. Keys are the factory's property names (keystore, keystoreType, keystorePassword,
 * truststore, truststoreType, truststorePassword, trustAllHosts, trustSelfSigned). Without the file
 * the factory has no stores.
 */
public class SSLContextFactoryBuilder {
    private String location;

    public static SSLContextFactoryBuilder create() {
        return new SSLContextFactoryBuilder();
    }

    public SSLContextFactoryBuilder setLocation(String location) {
        this.location = location;
        return this;
    }

    public SSLContextFactory build() throws IOException {
        SSLContextFactory factory = new SSLContextFactory();
        InputStream in = SSLContextFactoryBuilder.class.getClassLoader().getResourceAsStream(location);
        if (in == null && new File(location).isFile()) {
            in = new FileInputStream(location);
        }
        if (in != null) {
            Properties properties = new Properties();
            try (InputStream props = in) {
                properties.load(props);
            }
            new BeanWrapperImpl(factory).setPropertyValues(properties);
        }
        return factory;
    }
}
