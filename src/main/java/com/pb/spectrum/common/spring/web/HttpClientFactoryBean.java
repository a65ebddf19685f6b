/*
 * Spring factory bean that builds one pooled Apache HttpClient on the first getObject and returns
 * that same instance afterwards. The pool registers plain sockets for http and, for https, an SSL
 * socket factory whose context comes from the configured SSLContextFactory. The pool limits come
 * from the two setters, which only take effect if called before the first getObject.
 */
package com.pb.spectrum.common.spring.web;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.socket.ConnectionSocketFactory;
import org.apache.hc.client5.http.socket.PlainConnectionSocketFactory;
import org.apache.hc.client5.http.ssl.NoopHostnameVerifier;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.core5.http.config.RegistryBuilder;
import org.springframework.beans.factory.FactoryBean;

public class HttpClientFactoryBean implements FactoryBean<HttpClient> {

  private static final String HTTP = "http";
  private static final String HTTPS = "https";
  /**
   * Defaults: 32 pooled connections per route and 128 across all routes.
   */
  private int maxConnectionPerHost = 32;
  private int maxTotalConnections = 128;
  private SSLContextFactory sslContextFactory;
  private HttpClient httpClient;

  public void setMaxConnectionPerHost(int maxConnectionPerHost) {
    this.maxConnectionPerHost = maxConnectionPerHost;
  }

  public void setMaxTotalConnections(int maxTotalConnections) {
    this.maxTotalConnections = maxTotalConnections;
  }

  public void setSslContextFactory(SSLContextFactory sslContextFactory) {
    this.sslContextFactory = sslContextFactory;
  }

  @Override
  public HttpClient getObject() throws GeneralSecurityException, IOException {
    if (httpClient == null) {
      httpClient = createHttpClient();
    }

    return httpClient;
  }

  @Override
  public Class<?> getObjectType() {
    return HttpClient.class;
  }

  private HttpClient createHttpClient() throws GeneralSecurityException, IOException {
    // sslContextFactory must be set before the first getObject; its context is built once here and
    // kept for the life of the client.
    SSLContext sslContext = sslContextFactory.create();

    // When the factory trusts all hosts, NoopHostnameVerifier skips the hostname check; passing
    // null leaves the choice to the library default.
    PoolingHttpClientConnectionManager httpClientConnectionManager = new PoolingHttpClientConnectionManager(
            RegistryBuilder.<ConnectionSocketFactory>create()
                    .register(HTTP, PlainConnectionSocketFactory.INSTANCE)
                    .register(HTTPS, new SSLConnectionSocketFactory(sslContext, sslContextFactory.isTrustAllHosts() ? NoopHostnameVerifier.INSTANCE : null))
                    .build());

    httpClientConnectionManager.setMaxTotal(maxTotalConnections);
    httpClientConnectionManager.setDefaultMaxPerRoute(maxConnectionPerHost);

    return HttpClients.custom().setConnectionManager(httpClientConnectionManager).build();
  }
}
