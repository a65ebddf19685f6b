/*
 * Checks which patch names PatchDebugInfoProvider reports for a given working directory. listFrom
 * starts a child JVM that runs main in that directory and returns what it prints, and the test
 * compares that text with the expected names.
 */
package com.pb.spectrum.platform.server.common.dump;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

import java.nio.file.*;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

// The provider reads ../../patches from the working directory: each case runs in its own JVM.
class PatchDebugInfoProviderTest {

    public static void main(String[] args) {
        // The result of getInfo is cast to a list and copied into a TreeSet, so the printed order
        // is sorted and fixed, for example [p1, p2].
        System.out.print(new TreeSet<>((List<?>) new PatchDebugInfoProvider().getInfo(new Date())));
    }

    static String listFrom(Path dir) throws Exception {
        Files.createDirectories(dir);
        // The child uses the current JVM's java binary and class path, so it sees the same
        // classes; merging stderr puts any child failure into the assertion message.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), PatchDebugInfoProviderTest.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // A nonzero exit code fails the test and shows the child's output.
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    @Test
    void listsPatchNamesTwoLevelsUp() throws Exception {
        // The temporary tree is created beside the location of the test classes.
        Path build = Path.of(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        Path base = Files.createTempDirectory(build, "patches-test");
        try {
            Path patches = Files.createDirectories(base.resolve("patches"));
            // The expected result lists only p1 and p2: notes.txt is left out, and p2.rls.rls is
            // reported as p2.
            for (String name : List.of("p1.rls", "p2.rls.rls", "notes.txt")) {
                Files.createFile(patches.resolve(name));
            }
            assertEquals("[p1, p2]", listFrom(base.resolve("server/bin")));
            // One level deeper, ../.. resolves to server, which has no patches folder, so the list
            // is empty.
            assertEquals("[]", listFrom(base.resolve("server/bin/deeper")));
        } finally {
            FileUtils.deleteDirectory(base.toFile());
        }
    }
}
