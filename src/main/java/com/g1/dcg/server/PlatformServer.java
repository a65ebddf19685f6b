package com.g1.dcg.server;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the platform server: loads the Spring context of its parts (security, cluster node, JMX,
 * car deployment) and keeps it running until the process is stopped, closing it on shutdown.
 * Settings come from server.properties; a system property of the same name overrides one.
 */
public final class PlatformServer {

    public static final String CONTEXT = "server-context.xml";

    private static final Logger logger = LoggerFactory.getLogger(PlatformServer.class);

    private PlatformServer() {
    }

    public static void main(String[] args) throws InterruptedException {
        ConfigurableApplicationContext context = new ClassPathXmlApplicationContext(CONTEXT);
        context.registerShutdownHook();
        logger.info("Platform server started");
        Thread.currentThread().join();
    }
}
