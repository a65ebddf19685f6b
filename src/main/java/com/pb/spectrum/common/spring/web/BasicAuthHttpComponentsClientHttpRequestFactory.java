/*
 * Gives Spring's HttpComponents request factory a fresh client context per request that carries
 * fixed basic-auth credentials for one host. The request URI is not consulted, so the credentials
 * always target the host, port and scheme given at construction.
 */
package com.pb.spectrum.common.spring.web;

import java.net.URI;

import org.apache.hc.client5.http.auth.AuthCache;
import org.apache.hc.client5.http.auth.AuthScope;
import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.apache.hc.client5.http.impl.auth.BasicAuthCache;
import org.apache.hc.client5.http.impl.auth.BasicCredentialsProvider;
import org.apache.hc.client5.http.impl.auth.BasicScheme;
import org.apache.hc.client5.http.protocol.HttpClientContext;
import org.apache.hc.core5.http.HttpHost;
import org.apache.hc.core5.http.protocol.HttpContext;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

public class BasicAuthHttpComponentsClientHttpRequestFactory extends HttpComponentsClientHttpRequestFactory {

  private HttpHost host;
  private String username;
  private String password;

  public BasicAuthHttpComponentsClientHttpRequestFactory(String host, int port, String username,
                                                         String password, String scheme) {

    // Checked only when the JVM runs with assertions enabled.
    assert scheme != null : "scheme cannot be null";

    this.host = new HttpHost(scheme, host, port);
    this.username = username;
    this.password = password;
  }

  @Override
  protected HttpContext createHttpContext(HttpMethod httpMethod, URI uri) {
    UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password.toCharArray());

    AuthCache authCache = new BasicAuthCache();
    BasicScheme basicAuth = new BasicScheme();
    // Caching a BasicScheme for the host lets the client send the Authorization header on the
    // first request instead of waiting for a challenge.
    authCache.put(host, basicAuth);

    // Scoping the credentials to this host and the basic scheme keeps the provider from offering
    // them to other targets.
    AuthScope authScope = new AuthScope(host, "", "basic");

    BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
    credentialsProvider.setCredentials(authScope, credentials);

    HttpClientContext httpContext = HttpClientContext.create();
    httpContext.setCredentialsProvider(credentialsProvider);
    httpContext.setAuthCache(authCache);
    return httpContext;
  }
}
