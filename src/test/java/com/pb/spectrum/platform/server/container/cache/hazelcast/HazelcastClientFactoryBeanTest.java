/*
 * Checks HazelcastClientFactoryBean against a real cluster member on a free local port, and checks
 * how the SSL factories are chosen and set up. The first test starts a member from
 * cluster-hazelcast.xml filled in from properties, connects a client through the factory, writes
 * through it and stops it. The second test needs no cluster.
 */
package com.pb.spectrum.platform.server.container.cache.hazelcast;

import static org.junit.jupiter.api.Assertions.*;

import com.hazelcast.cluster.Address;
import com.hazelcast.config.ClasspathXmlConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import io.netty.handler.ssl.OpenSsl;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class HazelcastClientFactoryBeanTest {

    @Test
    @Timeout(120)
    void clientConnectsToMemberAndStops() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once finds a port that was free a moment ago,
        // for the member to take.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties settings = new Properties();
        // A random cluster name keeps this member and client apart from any other cluster that is
        // reachable.
        settings.setProperty("cluster.name", "client-test-" + UUID.randomUUID());
        settings.setProperty("cluster.address", "127.0.0.1");
        settings.setProperty("cluster.port", String.valueOf(port));
        settings.setProperty("cluster.members", "127.0.0.1:" + port);
        // The properties fill the variables in the classpath XML config.
        HazelcastInstance member = Hazelcast.newHazelcastInstance(new ClasspathXmlConfig("cluster-hazelcast.xml", settings));
        try {
            HazelcastClientFactoryBean factory = new HazelcastClientFactoryBean();
            factory.setClusterName(settings.getProperty("cluster.name"));
            factory.setMemberSeeds("127.0.0.1:" + port);
            HazelcastInstance client = factory.getObject();
            // A second getObject returns the same client, so the factory builds one instance and
            // hands it out again.
            assertSame(client, factory.getObject());
            client.getMap("m").put("k", "v");
            // Reading the value on the member shows that the client joined this cluster.
            assertEquals("v", member.getMap("m").get("k"));
            factory.stop();
            // stop shuts the client down, so its lifecycle no longer reports running.
            assertFalse(client.getLifecycleService().isRunning());
        } finally {
            // The member is shut down even when an assertion fails, which frees its port and
            // threads.
            member.shutdown();
        }
    }

    @Test
    void sslFactories() throws Exception {
        // The bean names the OpenSSL engine factory when netty reports OpenSSL as available, and
        // otherwise Hazelcast's BasicSSLContextFactory.
        assertEquals(OpenSsl.isAvailable() ? SpectrumOpenSSLEngineFactory.class.getName()
                : com.hazelcast.nio.ssl.BasicSSLContextFactory.class.getName(), new SSLFactoryClassBeanName().getObject());

        Address peer = new Address("127.0.0.1", 5701);
        SpectrumOpenSSLEngineFactory factory = new SpectrumOpenSSLEngineFactory();
        Properties properties = new Properties();
        factory.init(properties, true);
        // Without PROP_VALIDATE_IDENTITY the engine does no host name check, which shows as an
        // empty algorithm.
        assertEquals("", factory.create(true, peer).getSSLParameters().getEndpointIdentificationAlgorithm());
        properties.setProperty(SpectrumOpenSSLEngineFactory.PROP_VALIDATE_IDENTITY, "true");
        factory.init(properties, true);
        // With the property set to true, calling init again switches on HTTPS endpoint
        // identification.
        assertEquals("HTTPS", factory.create(true, peer).getSSLParameters().getEndpointIdentificationAlgorithm());

        // The unqualified BasicSSLContextFactory resolves to the class in this package, not to the
        // Hazelcast class named above.
        BasicSSLContextFactory basic = new BasicSSLContextFactory();
        // The protocol property selects the protocol of the created SSLContext.
        properties.setProperty("protocol", "TLSv1.2");
        basic.init(properties);
        assertEquals("TLSv1.2", basic.getSSLContext().getProtocol());
        assertNotNull(basic.getSSLContext().createSSLEngine());
    }
}
