/*
 * Keeps a bearer-token session against one server. login fetches a token over basic auth and
 * stores it, getAuthorizationHeaderString yields the header value for later calls, and logout
 * sends the token back to end the session. Logins and logouts are counted, so several users can
 * share one session, and only the logout that brings the count to zero contacts the server.
 */
package com.pb.spectrum.common.spring.web;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.utils.Base64;
import org.json.JSONObject;
import org.springframework.http.HttpHeaders;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class RemoteSpectrumHttpSession {

  private static final String TOKEN_PATH = "/security/rest/token/access/0";
  private static final String LOGOUT_PATH = "/security/rest/token/logout";
  private static final String HTTP = "http";
  private static final String HTTPS = "https";

  private String context;
  private String token;
  private String prefix = "Bearer ";
  private AtomicLong loggedInCount = new AtomicLong();
  private String host;
  private int port;
  private boolean useSSL;
  private HttpClient httpClient;

  public RemoteSpectrumHttpSession(String host, int port, boolean useSSL, HttpClient httpClient) {
    // Base URL of scheme, host and port with no trailing slash, so the token and logout paths,
    // which start with a slash, are appended directly.
    this.context = (useSSL ? HTTPS : HTTP) + "://" + host + ":" + port;
    this.host = host;
    this.port = port;
    this.useSSL = useSSL;
    this.httpClient = httpClient;
  }

  public boolean isLoggedIn() {
    return loggedInCount.get() > 0;
  }

  public void login(String username, String password) {
    try {
      URL url = new URL(context + TOKEN_PATH);
      RestTemplate restTemplate = createTemplate(username, password);
      String tokenResponseStr = restTemplate.getForObject(url.toURI(), String.class);
      JSONObject jsonObject = new JSONObject(tokenResponseStr);
      token = jsonObject.getString("access_token");
      // Every successful login adds one to the count, even when a token is already held, and the
      // new token replaces the old one.
      loggedInCount.incrementAndGet();
    } catch (Exception e) {
      throw new RuntimeException("Problem logging into server", e);
    }
  }

  public void logoutQuietly() {
    try {
      logout();
    } catch (Exception e) {
    }
  }

  public void logout() {
    // With no token nothing is decremented or sent. Otherwise two logins need two logouts, and
    // only the second, taking the count from 1 to 0, calls the server.
    if (token != null && loggedInCount.decrementAndGet() == 0) {
      try {
        URL url = new URL(context + LOGOUT_PATH);

        HttpHeaders headerValues = new HttpHeaders();
        headerValues.add("Authorization", prefix + token);
        RestTemplate restTemplate = createTemplate(headerValues);
        // Uses the shared client without the basic-auth factory, so this request has no basic-auth
        // context and relies on the headers handed to the interceptor.
        restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory(httpClient));
        restTemplate.getForObject(url.toURI(), String.class);
      } catch (RestClientException | MalformedURLException | URISyntaxException e) {
        throw new RuntimeException("Problem logging out of server", e);
      }
    }
  }

  public String getAuthorizationHeaderString() {
    return prefix + token;
  }

  private RestTemplate createTemplate(String username, String password) {
    String scheme = useSSL ? HTTPS : HTTP;
    BasicAuthHttpComponentsClientHttpRequestFactory reqFactory =
            new BasicAuthHttpComponentsClientHttpRequestFactory(host, port, username, password, scheme);
    reqFactory.setHttpClient(httpClient);

    // Credentials go out two ways: as an explicit header (user a and password b give "Basic YTpi")
    // and through the basic-auth request factory's context for the same host.
    RestTemplate template = createTemplate(new HttpHeaders() {{
      String auth = username + ":" + password;
      byte[] encodedAuth = Base64.encodeBase64(
              auth.getBytes(Charset.forName("US-ASCII")));
      String authHeader = "Basic " + new String(encodedAuth);
      set("Authorization", authHeader);
    }});
    template.setRequestFactory(reqFactory);
    return template;
  }

  private RestTemplate createTemplate(HttpHeaders headers) {
    RestTemplate template = new RestTemplate();
    if (headers != null)
      template.setInterceptors(Collections.singletonList(new HeaderClientHttpRequestInterceptor(headers)));

    return template;
  }
}
