/*
 * Checks where DefaultTempFileSource creates files: in the folder named by the g1.server.tmp.dir
 * system property, and in java.io.tmpdir when it is given a null folder. It also checks that a
 * prefix too short for File.createTempFile, which needs at least three characters, is rejected.
 */
package com.pb.spectrum.platform.server.common.file;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

class DefaultTempFileSourceTest {

    @Test
    void createsTempFilesInTheConfiguredFolder(@TempDir File dir) throws Exception {
        System.setProperty("g1.server.tmp.dir", dir.getPath());
        try {
            File f = new DefaultTempFileSource().createTempFile("job", ".csv");
            assertEquals(dir, f.getParentFile());
            assertTrue(f.getName().startsWith("job") && f.getName().endsWith(".csv"));
        } finally {
            // The property is cleared in finally so it doesn't leak into other tests that run in
            // the same JVM.
            System.clearProperty("g1.server.tmp.dir");
        }
        File t = new DefaultTempFileSource((String) null).createTempFile("job", null);
        assertTrue(t.delete());
        // Canonical paths are compared because java.io.tmpdir may be unnormalized or go through a
        // symlink.
        assertEquals(new File(System.getProperty("java.io.tmpdir")).getCanonicalFile(), t.getCanonicalFile().getParentFile());
        assertThrows(IllegalArgumentException.class, () -> new DefaultTempFileSource(dir).createTempFile("jb", null));
    }
}
