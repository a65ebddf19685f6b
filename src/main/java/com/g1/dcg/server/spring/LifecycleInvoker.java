package com.g1.dcg.server.spring;

import com.pb.spectrum.api.lifecycle.Lifecycle;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ApplicationContextEvent;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * Initializes the context's Lifecycle beans once it is refreshed and deinitializes them when it closes,
 * before its beans are destroyed.
 */
public class LifecycleInvoker implements ApplicationListener<ApplicationContextEvent> {

    @Override
    public void onApplicationEvent(ApplicationContextEvent event) {
        for (Lifecycle lifecycle : event.getApplicationContext().getBeansOfType(Lifecycle.class).values()) {
            if (event instanceof ContextRefreshedEvent) {
                lifecycle.initialize();
            } else if (event instanceof ContextClosedEvent) {
                lifecycle.deinitialize();
            }
        }
    }
}
