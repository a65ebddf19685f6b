/*
 * Drives RemoteSpectrumHttpSession against a local platform server started on a free port. A login
 * with the configured credentials yields a Bearer token the server accepts, and after logout the
 * server rejects that token. A wrong password surfaces as a RuntimeException wrapping a 401. A
 * caller-supplied HttpClient is the one used for the login and logout calls. The default
 * HttpClient comes from a Spring context built from SSLContextFactory and HttpClientFactoryBean.
 */
package com.pb.spectrum.common.spring.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.g1.dcg.standin.StandInPlatformServer;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.context.support.GenericApplicationContext;

class RemoteSpectrumHttpSessionTest {

    @Test
    void logsInAndOut(@TempDir Path dir) throws Exception {
        int port;
        // Binding port 0 lets the OS choose a free port; the socket is closed so the server can
        // bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The login below succeeds with the user and password written here and fails with another,
        // so the server checks credentials from this file.
        Path settings = Files.writeString(dir.resolve("jobs.properties"), "user=admin\npassword=secret\n");
        StandInPlatformServer server = StandInPlatformServer.start(port, settings.toString());
        try (GenericApplicationContext context = new GenericApplicationContext()) {
            context.registerBean("sslContextFactory", SSLContextFactory.class);
            // The factory bean receives the SSL context factory by reference; refresh creates both
            // and exposes the HttpClient the factory produces.
            context.registerBean("httpClient", HttpClientFactoryBean.class,
                    bd -> bd.getPropertyValues().add("sslContextFactory", new RuntimeBeanReference("sslContextFactory")));
            context.refresh();
            HttpClient client = context.getBean(HttpClient.class);

            RemoteSpectrumHttpSession session = new RemoteSpectrumHttpSession("localhost", port, false, client);
            session.login("admin", "secret");
            assertTrue(session.isLoggedIn());
            String header = session.getAuthorizationHeaderString();
            // The token is 36 hex digits and hyphens, the textual layout of a UUID.
            assertTrue(header.matches("Bearer [0-9a-f-]{36}"), header);
            // 404 rather than 401 means the token was accepted and only the execution named none
            // was not found.
            assertEquals(HttpURLConnection.HTTP_NOT_FOUND, status(port, header));
            session.logout();
            assertFalse(session.isLoggedIn());
            // After logout the same header is refused with 401.
            assertEquals(HttpURLConnection.HTTP_UNAUTHORIZED, status(port, header));

            RemoteSpectrumHttpSession wrong = new RemoteSpectrumHttpSession("localhost", port, false, client);
            RuntimeException e = assertThrows(RuntimeException.class, () -> wrong.login("admin", "guess"));
            // The session wraps the failure in its own message, and the cause carries the server's
            // 401 status.
            assertTrue(e.getMessage().contains("Problem logging into server") && e.getCause().getMessage().contains("401"));

            List<String> paths = new ArrayList<>();
            RemoteSpectrumHttpSession given = new RemoteSpectrumHttpSession("localhost", port, false,
                    HttpClients.custom().addRequestInterceptorFirst((request, entity, c) -> paths.add(request.getPath())).build());
            given.login("admin", "secret");
            given.logout();
            // Login calls the access-token endpoint and logout calls the logout endpoint, with no
            // other requests in between.
            assertEquals(List.of("/security/rest/token/access/0", "/security/rest/token/logout"), paths);
        } finally {
            server.stop();
        }
    }

    /**
     * Sends a GET with the given Authorization header to an execution-state URL using the JDK HTTP
     * client, separate from the session, and returns only the status code.
     */
    private static int status(int port, String authorization) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port
                + "/managers/PlatformConfiguration/executions/none/state")).header("Authorization", authorization).build();
        return java.net.http.HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.discarding()).statusCode();
    }
}
