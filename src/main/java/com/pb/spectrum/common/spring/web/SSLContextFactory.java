package com.pb.spectrum.common.spring.web;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.ssl.TrustSelfSignedStrategy;
import org.apache.hc.core5.ssl.SSLContextBuilder;
import org.apache.hc.core5.ssl.SSLContexts;
import org.apache.hc.core5.ssl.TrustStrategy;

/**
 * Builds a custom SSL context based on the configured keystore/trustore setup.  It allows for the ability to
 * trust all hosts while still handling a specific keystore and/or truststore.
 */
public class SSLContextFactory {

  private String keystoreType;
  private String keystore;
  private String keystorePassword;
  private String truststoreType;
  private String truststore;
  private String truststorePassword;
  private boolean trustAllHosts;
  private boolean trustSelfSigned;

  public void setKeystoreType(String keystoreType) {
    this.keystoreType = keystoreType;
  }

  public void setKeystore(String keystore) {
    this.keystore = keystore;
  }

  public void setKeystorePassword(String keystorePassword) {
    this.keystorePassword = keystorePassword;
  }

  public void setTruststoreType(String truststoreType) {
    this.truststoreType = truststoreType;
  }

  public void setTruststore(String truststore) {
    this.truststore = truststore;
  }

  public void setTruststorePassword(String truststorePassword) {
    this.truststorePassword = truststorePassword;
  }

  public void setTrustAllHosts(boolean trustAllHosts) {
    this.trustAllHosts = trustAllHosts;
  }

  public boolean isTrustAllHosts() {
    return trustAllHosts;
  }

  public void setTrustSelfSigned(boolean trustSelfSigned) {
    this.trustSelfSigned = trustSelfSigned;
  }

  /**
   * Creates the SSL context that is to be used by the http client.
   *
   * @return SSL context based on the configuration of this factory
   *
   * @throws GeneralSecurityException     if a security exception occurs while creating the context
   * @throws java.io.IOException          error while reading key/trust store
   */
  public SSLContext create() throws GeneralSecurityException, IOException {
    SSLContextBuilder sslContextBuilder = SSLContexts.custom();

    // Configure the keystore
    if (this.keystore != null) {
      KeyStore keystoreFile = KeyStore.getInstance(keystoreType);
      keystoreFile.load(new FileInputStream(keystore), keystorePassword.toCharArray());
      sslContextBuilder.loadKeyMaterial(keystoreFile, keystorePassword.toCharArray());
    }

    // Configure the trust store
    if (truststore != null) {
      KeyStore truststoreFile = KeyStore.getInstance(this.truststoreType);
      truststoreFile.load(new FileInputStream(truststore), truststorePassword.toCharArray());

      TrustStrategy trustStrategy = trustSelfSigned ?
              new TrustSelfSignedStrategy() : null;

      sslContextBuilder.loadTrustMaterial(truststoreFile, trustStrategy);
    }

    return sslContextBuilder.build();
  }
}
