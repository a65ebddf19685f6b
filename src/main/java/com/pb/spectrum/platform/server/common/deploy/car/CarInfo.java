/*
 * Holds one deployed car: the URLs of its archive and expanded directory, its module info, its
 * parsed metadata, two class loaders and its deployment sequence number. Every field is final and
 * set once in the constructor, and the getters only read them.
 */
package com.pb.spectrum.platform.server.common.deploy.car;

import com.g1.dcg.server.deploy.registry.ModuleInfo;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;

import java.net.URL;

/**
 * A deployed car, as handed to the {@link CarDeploymentFactory}s.
 */
public class CarInfo {

    private final URL carUrl;
    private final URL explodedUrl;
    private final ModuleInfo moduleInfo;
    private final CarMetadata carMetadata;
    private final ClassLoader parentClassLoader;
    private final ClassLoader classLoader;
    private final long sequenceNumber;

    /**
     * No argument is checked here, so a null passes through to its getter unchanged.
     */
    public CarInfo(URL carUrl, URL explodedUrl, ModuleInfo moduleInfo, CarMetadata carMetadata,
            ClassLoader parentClassLoader, ClassLoader classLoader, long sequenceNumber) {
        this.carUrl = carUrl;
        this.explodedUrl = explodedUrl;
        this.moduleInfo = moduleInfo;
        this.carMetadata = carMetadata;
        this.parentClassLoader = parentClassLoader;
        this.classLoader = classLoader;
        this.sequenceNumber = sequenceNumber;
    }

    public URL getCarUrl() {
        return carUrl;
    }

    /**
     * The directory the car was expanded into.
     */
    public URL getExplodedUrl() {
        return explodedUrl;
    }

    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public CarMetadata getCarMetadata() {
        return carMetadata;
    }

    public ClassLoader getParentClassLoader() {
        return parentClassLoader;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Unique and increasing in the order the cars were deployed.
     */
    public long getSequenceNumber() {
        return sequenceNumber;
    }
}
