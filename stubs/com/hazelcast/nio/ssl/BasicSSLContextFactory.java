// Stand-in for com.hazelcast.nio.ssl.BasicSSLContextFactory of Hazelcast's enterprise jar, which no
// registry here serves: an SSLContextFactory building its context from the SSL config's properties.
package com.hazelcast.nio.ssl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds an SSLContext of the given protocol from the keyStore and trustStore properties (each with
 * its Password and Type); without a key store no key is offered, without a trust store the JVM's
 * default trust applies.
 */
public class BasicSSLContextFactory implements SSLContextFactory {

    private SSLContext sslContext;

    @Override
    public void init(Properties properties) throws Exception {
        KeyManager[] keyManagers = null;
        KeyStore keyStore = load(properties, "keyStore");
        if (keyStore != null) {
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore, password(properties, "keyStore"));
            keyManagers = factory.getKeyManagers();
        }
        TrustManager[] trustManagers = null;
        KeyStore trustStore = load(properties, "trustStore");
        if (trustStore != null) {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(trustStore);
            trustManagers = factory.getTrustManagers();
        }
        sslContext = SSLContext.getInstance(properties.getProperty("protocol", "TLS"));
        sslContext.init(keyManagers, trustManagers, null);
    }

    @Override
    public SSLContext getSSLContext() {
        return sslContext;
    }

    private static KeyStore load(Properties properties, String name) throws Exception {
        String path = properties.getProperty(name);
        if (path == null) {
            return null;
        }
        KeyStore store = KeyStore.getInstance(properties.getProperty(name + "Type", KeyStore.getDefaultType()));
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password(properties, name));
        }
        return store;
    }

    private static char[] password(Properties properties, String name) {
        String password = properties.getProperty(name + "Password");
        return password == null ? null : password.toCharArray();
    }
}
