/*
 * Adds the Authorization header to each outgoing JAX-RS client request, with the token given at
 * construction as its value.
 */
package com.g1.dcg.executor;

import jakarta.ws.rs.client.ClientRequestContext;
import jakarta.ws.rs.client.ClientRequestFilter;

/**
 * rest client filter to take care of token based authentication
 */
public class TokenClientRequestFilter implements ClientRequestFilter {
    private String token = null;

    public TokenClientRequestFilter(String token) {
        this.token = token;
    }

    @Override
    public void filter(ClientRequestContext clientRequestContext) {
        // putSingle replaces any Authorization value already on the request instead of adding a
        // second one.
        clientRequestContext.getHeaders().putSingle("Authorization", token);
    }
}
