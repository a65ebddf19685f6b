/*
 * Implements the streaming service over HttpURLConnection. open builds the resource URL, applies
 * the TLS settings, sets the method and adds the Authorization header. send uploads with PUT and
 * receive downloads with GET, and both call check before using the response. authString is read
 * each time a connection opens, so setAuthString must come before send or receive.
 */
package com.pb.spectrum.platform.server.common.streaming.impl;

import com.pb.spectrum.platform.server.common.streaming.StreamingService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Streams resource bytes with PUT (send) and GET (receive) on /streaming/resources/{resourceId}.
 * A non-2xx answer throws an IOException holding the status and the server's message.
 */
class HttpStreamingService implements StreamingService {

    static final String RESOURCES_PATH = "/streaming/resources/";

    private final String baseUrl;
    private final SSLContext sslContext;
    private final boolean trustAllHosts;
    private String authString;

    HttpStreamingService(String baseUrl, SSLContext sslContext, boolean trustAllHosts) {
        this.baseUrl = baseUrl;
        this.sslContext = sslContext;
        this.trustAllHosts = trustAllHosts;
    }

    @Override
    public void setAuthString(String authString) {
        this.authString = authString;
    }

    @Override
    public void send(String resourceId, InputStream data) throws IOException {
        HttpURLConnection connection = open(resourceId, "PUT");
        connection.setDoOutput(true);
        // 64 * 1024 gives 65536-byte chunks, so the body streams out without a known length and
        // without being held whole in memory.
        connection.setChunkedStreamingMode(64 * 1024);
        try (OutputStream out = connection.getOutputStream()) {
            data.transferTo(out);
        }
        // The response code is read only after try-with-resources has closed the output stream,
        // which completes the request body.
        check(connection, resourceId);
        // Past check the status was 2xx, and the success body is opened and closed at once without
        // being read.
        connection.getInputStream().close();
    }

    @Override
    public InputStream receive(String resourceId) throws IOException {
        HttpURLConnection connection = open(resourceId, "GET");
        check(connection, resourceId);
        return connection.getInputStream();
    }

    private HttpURLConnection open(String resourceId, String method) throws IOException {
        // The id is URL-encoded as UTF-8 so it stays one path segment; for example "a b/c" becomes
        // "a+b%2Fc".
        URL url = new URL(baseUrl + RESOURCES_PATH + URLEncoder.encode(resourceId, StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection https) {
            https.setSSLSocketFactory(sslContext.getSocketFactory());
            if (trustAllHosts) {
                https.setHostnameVerifier((host, session) -> true);
            }
        }
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", authString);
        return connection;
    }

    private static void check(HttpURLConnection connection, String resourceId) throws IOException {
        int status = connection.getResponseCode();
        // Integer division keeps the hundreds digit: 200 to 299 give 2 and pass, while 404 gives 4
        // and throws.
        if (status / 100 != 2) {
            InputStream error = connection.getErrorStream();
            String message = error == null ? "" : new String(error.readAllBytes(), StandardCharsets.UTF_8);
            throw new IOException("Streaming of resource " + resourceId + " failed with status " + status + ": " + message);
        }
    }
}
