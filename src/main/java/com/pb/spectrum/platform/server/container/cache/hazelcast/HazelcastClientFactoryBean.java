/*
 * Builds one Hazelcast client lazily from settings injected through setters. The first getObject
 * call assembles the cluster name, an optional username/password identity, the comma-separated
 * member addresses, optional TLS settings and optional near-cache configs into a ClientConfig,
 * then starts the client and caches it. Later calls return the cached instance, so setter changes
 * made after the first call are not applied. stop shuts the cached client down.
 */
package com.pb.spectrum.platform.server.container.cache.hazelcast;

import com.hazelcast.client.HazelcastClient;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.client.config.ClientNetworkConfig;
import com.hazelcast.config.NearCacheConfig;
import com.hazelcast.config.PermissionConfig;
import com.hazelcast.config.SSLConfig;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.nio.ssl.OpenSSLEngineFactory;

import io.netty.handler.ssl.OpenSsl;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.FactoryBean;

/**
 * A Spring factory bean implementation to handle the creation of a Hazelcast client instance.
 */
public class HazelcastClientFactoryBean implements FactoryBean<HazelcastInstance> {

    private static final Logger logger = LoggerFactory.getLogger(HazelcastClientFactoryBean.class);

    private String clusterName;

    private String clusterPassword;

    private String memberSeeds;

    private boolean encryptionEnabled;

    private String keystoreType;

    private String keystore;

    private String keystorePassword;

    private String truststoreType;

    private String truststore;

    private String truststorePassword;

    /**
     * TLS protocol passed to the SSL config unless setEncryptionProtocol overrides it.
     */
    private String encryptionProtocol = "TLSv1.3";

    private Map<String, NearCacheConfig> nearCacheConfigs;

    /**
     * Null until the first getObject call. After that it holds the client that getObject returns
     * and that stop shuts down.
     */
    private HazelcastInstance hazelcastInstance;
    
    public HazelcastClientFactoryBean() {

    }

    public void setClusterName(String clusterName){
        this.clusterName = clusterName;
    }
    
    public void setClusterPassword(String clusterPassword){
        this.clusterPassword  = clusterPassword;
    }

    public void setMemberSeeds(String memberSeeds){
        this.memberSeeds = memberSeeds;
    }

    public void setEncryptionEnabled(boolean encryptionEnabled){
        this.encryptionEnabled = encryptionEnabled;
    }

    public void setKeystoreType(String keystoreType){
        this.keystoreType = keystoreType;
    }

    public void setKeystore(String keystore){
        this.keystore = keystore;
    }

    public void setKeystorePassword(String keystorePassword){
        this.keystorePassword = keystorePassword;
    }

    public void setTruststoreType(String truststoreType){
        this.truststoreType = truststoreType;
    }

    public void setTruststore(String truststore){
        this.truststore = truststore;
    }
    
    public void setTruststorePassword(String truststorePassword){
        this.truststorePassword = truststorePassword;
    }

    public void setEncryptionProtocol(String encryptionProtocol){
        this.encryptionProtocol = encryptionProtocol;
    }
    
    public void setNearCacheConfigs(Map<String, NearCacheConfig> nearCacheConfigs) {
        this.nearCacheConfigs = nearCacheConfigs;
    }
    
    /**
     * Called to close down the cache client
     */
    public void stop() {
        if (hazelcastInstance != null) {
            hazelcastInstance.shutdown();
        }
    }
    
    @Override
    public HazelcastInstance getObject() {
        if (hazelcastInstance == null) {
            ClientConfig config = new ClientConfig();
            config.setClusterName(clusterName);
            // Without a password, no username/password identity is configured. When one is
            // configured, the cluster name serves as the username.
            if (clusterPassword != null) {
                config.getSecurityConfig().setUsernamePasswordIdentityConfig(clusterName, clusterPassword);
            }
            new PermissionConfig(PermissionConfig.PermissionType.ALL, "*", null);
            ClientNetworkConfig networkConfig = new ClientNetworkConfig();
            // Redo makes the client retry operations interrupted by a lost connection. Turning
            // smart routing off sends operations through the member the client is connected to,
            // not to each key's owner.
            networkConfig.setRedoOperation(true);
            networkConfig.setSmartRouting(false);

            // memberSeeds must be non-null, or split throws NullPointerException. Each
            // comma-separated piece is added as is, so "host1:5701,host2:5701" yields two
            // addresses, and any spaces after the commas stay in the address.
            String[] addresses = memberSeeds.split(",");

            for(String address: addresses){
                networkConfig.addAddress(address);
            }

            if(encryptionEnabled){
                SSLConfig sslConfig = new SSLConfig();
                sslConfig.setEnabled(true);

                try {
                    // ensureAvailability throws UnsatisfiedLinkError when the native OpenSSL
                    // library cannot load. In that case this package's BasicSSLContextFactory is
                    // configured instead.
                    OpenSsl.ensureAvailability();
                    logger.info("Using OpenSSL");
                    sslConfig.setFactoryClassName(OpenSSLEngineFactory.class.getName());
                } catch (UnsatisfiedLinkError e) {
                    logger.info("Using basic SSL as there are no binaries for Open SSL");
                    sslConfig.setFactoryClassName(BasicSSLContextFactory.class.getName());
                }

                // Both factory choices receive the same key store, trust store and protocol
                // properties.
                sslConfig.setProperty("keyStoreType", keystoreType);
                sslConfig.setProperty("keyStore", keystore);
                sslConfig.setProperty("keyStorePassword", keystorePassword);
                sslConfig.setProperty("trustStoreType", truststoreType);
                sslConfig.setProperty("trustStore", truststore);
                sslConfig.setProperty("trustStorePassword", truststorePassword);
                sslConfig.setProperty("protocol", encryptionProtocol);

                networkConfig.setSSLConfig(sslConfig);
            }

            logger.info("Creating hazelcast client: {}", clusterName);
            config.setNetworkConfig(networkConfig);
            
            // Near-cache settings are applied only when a map was injected; otherwise Hazelcast's
            // defaults stay in place.
            if (this.nearCacheConfigs != null) {
                config.setNearCacheConfigMap(this.nearCacheConfigs);
            }
            
            // The client is created here, so errors from creating it surface from the first
            // getObject call.
            hazelcastInstance = HazelcastClient.newHazelcastClient(config);
        }
        
        return hazelcastInstance;
    }

    @Override
    public Class<?> getObjectType() {
        return HazelcastInstance.class;
    }
}
