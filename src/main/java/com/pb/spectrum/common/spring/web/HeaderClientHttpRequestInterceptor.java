/*
 * A Spring client interceptor that adds a fixed set of headers to each outgoing request, then
 * hands the request on down the execution chain.
 */
package com.pb.spectrum.common.spring.web;

import java.io.IOException;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Adds the given headers to every request, replacing headers of the same name.
 */
public class HeaderClientHttpRequestInterceptor implements ClientHttpRequestInterceptor {

  private final HttpHeaders headers;

  public HeaderClientHttpRequestInterceptor(HttpHeaders headers) {
    this.headers = headers;
  }

  @Override
  public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
          throws IOException {
    // putAll replaces the request's values for any header name it already has, so these values
    // override any the caller set.
    request.getHeaders().putAll(headers);
    return execution.execute(request, body);
  }
}
