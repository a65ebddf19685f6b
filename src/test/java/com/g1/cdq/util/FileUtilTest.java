/*
 * Exercises FileUtil in a temporary directory: filename cleanup, copying, moving into a
 * subdirectory, temp-file naming, recursive and flat search, and directory deletion. Each step
 * uses files left by the step before, so the order of the steps matters.
 */
package com.g1.cdq.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest {
  @TempDir Path dir;

  @Test
  void namesCopyRenameSearchAndDelete() throws Exception {
    assertEquals("a_b_c.txt", FileUtil.convertToValidFilename("a b/c.txt"));
    assertEquals("a-b", FileUtil.convertToValidFilename("a:b", "-"));
    assertNull(FileUtil.convertToValidFilename(null));

    // The payload is 2500 identical bytes, compared byte for byte after the copy and after the
    // move.
    byte[] data = new byte[2500];
    Arrays.fill(data, (byte) 7);
    File src = Files.write(dir.resolve("src.bin"), data).toFile();
    File copy = dir.resolve("copy.bin").toFile();
    FileUtil.copy(src.getPath(), copy.getPath());
    assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
    File sub = Files.createDirectories(dir.resolve("t/u")).toFile();
    File moved = new File(sub, "src.bin");
    FileUtil.rename(src, moved);
    assertFalse(src.exists());
    assertArrayEquals(data, Files.readAllBytes(moved.toPath()));
    // src no longer exists after the move, so renaming it again must fail with IOException.
    assertThrows(IOException.class, () -> FileUtil.rename(src, new File(sub, "x")));

    // getTempFile only picks a name with the given prefix and suffix; it does not create the file,
    // as the next assertion checks.
    File temp = FileUtil.getTempFile("abc", ".tmp", dir.toFile());
    assertFalse(temp.exists());
    assertTrue(temp.getName().startsWith("abc") && temp.getName().endsWith(".tmp"));

    // Recreates t/src.bin so that two files share the name, t/src.bin and t/u/src.bin; the default
    // search finds both, while search with false looks only in the given directory.
    Files.write(dir.resolve("t/src.bin"), data);
    File[] found = new FileUtil().search(dir.toString(), "src.bin");
    assertEquals(2, found.length);
    assertEquals(1, new FileUtil().search(sub.getPath(), "src.bin", false).length);
    assertArrayEquals(new File[] {dir.resolve("t/src.bin").toFile()}, new FileUtil().search(dir.resolve("t").toString(), "src.bin", false));

    // Deleting t removes its subdirectory u and both files inside it, and leaves copy.bin at the
    // top level in place.
    FileUtil.deleteDirectory(dir.resolve("t").toFile());
    assertFalse(Files.exists(dir.resolve("t")));
    assertTrue(copy.exists());
  }
}
