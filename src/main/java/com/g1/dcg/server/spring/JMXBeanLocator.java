package com.g1.dcg.server.spring;

import java.lang.management.ManagementFactory;

import javax.management.ObjectName;

/**
 * Looks beans up through the getBean operation of a JMX bean on the platform MBean server.
 */
public class JMXBeanLocator {

    private final String objectName;

    public JMXBeanLocator(String objectName) {
        this.objectName = objectName;
    }

    public Object getBean(String name) throws Exception {
        return ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(objectName), "getBean",
                new Object[] {name}, new String[] {String.class.getName()});
    }
}
