/*
 * Gives JMX clients access to the server's Spring context. Spring calls setApplicationContext when
 * it creates this bean, and the managed getBean operation then looks beans up by name in that
 * context, which is how JMXBeanLocator reaches them through the MBean server.
 */
package com.g1.dcg.server.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * JMX bean that hands out the beans of the server's Spring context by name.
 */
@ManagedResource(objectName = "com.pb.spectrum.platform.runtime:manager=BeanLocator", description = "Bean Locator")
public class BeanLocator implements ApplicationContextAware {

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @ManagedOperation(description = "Bean of the server context by name")
    public Object getBean(String name) {
        // Before Spring has set the context the field is null, and this call throws
        // NullPointerException.
        return applicationContext.getBean(name);
    }
}
