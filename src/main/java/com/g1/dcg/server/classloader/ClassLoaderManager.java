package com.g1.dcg.server.classloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds class loaders by name.
 */
public class ClassLoaderManager {

    private final Map<String, ClassLoader> classLoaders = new ConcurrentHashMap<>();

    public void register(String name, ClassLoader classLoader) {
        classLoaders.put(name, classLoader);
    }

    public void unregister(String name) {
        classLoaders.remove(name);
    }

    /**
     * @return the class loader registered under the name, or null
     */
    public ClassLoader getNamedClassLoader(String name) {
        return classLoaders.get(name);
    }
}
