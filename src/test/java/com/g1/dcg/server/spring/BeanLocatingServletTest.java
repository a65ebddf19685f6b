/*
 * Starts the platform server context and checks that a BeanLocatingServlet subclass, created
 * outside Spring with new, finds beans of the running context by name.
 */
package com.g1.dcg.server.spring;

import static org.junit.jupiter.api.Assertions.*;

import com.g1.dcg.server.PlatformServer;
import jakarta.servlet.ServletException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class BeanLocatingServletTest {

    /**
     * Gives the test access to getBean through a method of the subclass.
     */
    static class LookupServlet extends BeanLocatingServlet {
        Object lookup(String name) throws ServletException {
            return getBean(name);
        }
    }

    @Test
    void servletGetsServerBeansByName(@TempDir Path dir) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // A random cluster name, with a free local port as the only member, gives the context a
        // one-member cluster of its own.
        System.setProperty("cluster.name", "locator-test-" + UUID.randomUUID());
        System.setProperty("cluster.port", String.valueOf(port));
        System.setProperty("cluster.members", "127.0.0.1:" + port);
        System.setProperty("deployment.dir", dir.resolve("deploy").toString());
        System.setProperty("deployment.expansion.dir", dir.toString());
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(PlatformServer.CONTEXT)) {
            LookupServlet servlet = new LookupServlet();
            // The servlet returns the same instance that the context holds under nodeInfo.
            assertSame(context.getBean("nodeInfo"), servlet.lookup("nodeInfo"));
            // An unknown name leads to a ServletException whose message names the missing bean.
            ServletException e = assertThrows(ServletException.class, () -> servlet.lookup("noSuchBean"));
            assertEquals("Error retrieving bean: noSuchBean", e.getMessage());
        }
    }
}
