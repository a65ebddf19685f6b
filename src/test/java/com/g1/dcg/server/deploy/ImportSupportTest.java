/*
 * Checks that ImportSupport moves processed files into archive or failure directories, creating
 * them as needed, and adds a counter suffix so that repeated names do not overwrite each other.
 */
package com.g1.dcg.server.deploy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportSupportTest {
  @TempDir Path dir;

  @Test
  void movesUnderUniqueNames() throws Exception {
    ImportSupport support = new ImportSupport(dir.resolve("archive/a").toString(), dir.resolve("blocked/e").toString());
    File in = dir.resolve("data.xml").toFile();
    Files.writeString(in.toPath(), "1");
    // The first archived data.xml becomes data.xml.1 and the second becomes data.xml.2.
    support.archiveSuccess(in);
    Files.writeString(in.toPath(), "2");
    support.archiveSuccess(in);
    assertFalse(in.exists());
    assertEquals("1", Files.readString(dir.resolve("archive/a/data.xml.1")));
    assertEquals("2", Files.readString(dir.resolve("archive/a/data.xml.2")));
    // Archiving a file that was already moved away, or archiving null, completes without an
    // exception.
    support.archiveFailure(in);
    support.archiveSuccess(null);

    // A plain file named blocked prevents creation of blocked/e, so the move fails with
    // DeploymentException and leaves the input file in place.
    Files.writeString(dir.resolve("blocked"), "a file in the way");
    Files.writeString(in.toPath(), "3");
    assertThrows(DeploymentException.class, () -> support.archiveFailure(in));
    assertTrue(in.exists());
  }
}
