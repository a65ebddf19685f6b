/*
 * Checks CarClassLoader delegation. A class in the com.pb.spectrum.api package is not loaded from
 * the loader's own URLs even when its class file is there. A class that was not found once stays
 * not found for that loader after it appears on disk, while a new loader over the same URLs finds
 * it and defines it itself.
 */
package com.pb.spectrum.platform.server.common.deploy.car;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CarClassLoaderTest {

    @Test
    void providedPackagesComeOnlyFromTheParentAndMissesAreRemembered(@TempDir Path tmp) throws Exception {
        CarDeployerTest.compile(tmp, "com.pb.spectrum.api.Probe");
        URL[] urls = {tmp.resolve("classes").toUri().toURL()};
        CarClassLoader loader = new CarClassLoader(urls, getClass().getClassLoader());
        // The class file exists under classes, but the parent lacks it, so the lookup fails.
        assertThrows(ClassNotFoundException.class, () -> loader.loadClass("com.pb.spectrum.api.Probe"));

        assertThrows(ClassNotFoundException.class, () -> loader.loadClass("demo.Hello"));
        CarDeployerTest.compile(tmp, "demo.Hello");
        // The class is now compiled, yet the same loader still fails because it kept the earlier
        // miss.
        assertThrows(ClassNotFoundException.class, () -> loader.loadClass("demo.Hello"));
        CarClassLoader fresh = new CarClassLoader(urls, getClass().getClassLoader());
        // A new loader over the same URLs defines the class itself instead of delegating.
        assertSame(fresh, fresh.loadClass("demo.Hello").getClassLoader());
    }
}
