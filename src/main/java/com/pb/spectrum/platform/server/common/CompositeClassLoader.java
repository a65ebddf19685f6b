package com.pb.spectrum.platform.server.common;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * After its parent, looks a class or resource up in each of its loaders in turn; the first hit wins.
 */
public class CompositeClassLoader extends ClassLoader {

    private final List<ClassLoader> classLoaders;

    /**
     * @param parent the parent, or null for the bootstrap loader
     */
    public CompositeClassLoader(ClassLoader parent, List<ClassLoader> classLoaders) {
        super(parent);
        this.classLoaders = classLoaders;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        for (ClassLoader cl : classLoaders) {
            try {
                return cl.loadClass(name);
            } catch (ClassNotFoundException e) {
                // try the next one
            }
        }
        throw new ClassNotFoundException(name);
    }

    @Override
    protected URL findResource(String name) {
        for (ClassLoader cl : classLoaders) {
            URL url = cl.getResource(name);
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    @Override
    protected Enumeration<URL> findResources(String name) throws IOException {
        List<URL> urls = new ArrayList<>();
        for (ClassLoader cl : classLoaders) {
            urls.addAll(Collections.list(cl.getResources(name)));
        }
        return Collections.enumeration(urls);
    }
}
