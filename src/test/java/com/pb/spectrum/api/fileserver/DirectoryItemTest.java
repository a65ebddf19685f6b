/*
 * Checks DirectoryItem built from a File, its binary serialize/deserialize round trip over Data
 * streams, the normalising of names set directly, and its natural ordering.
 */
package com.pb.spectrum.api.fileserver;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryItemTest {
  @TempDir Path dir;

  @Test
  void fromFileSerializedAndOrdered() throws IOException {
    // Three bytes of content, so getSize has a known expected length.
    File file = Files.writeString(dir.resolve("b.txt"), "abc").toFile();
    DirectoryItem item = new DirectoryItem(file);
    assertEquals("b.txt", item.getName());
    assertEquals(file.getAbsolutePath(), item.getPath());
    assertEquals(3, item.getSize());
    assertEquals(file.lastModified(), item.getLastModifiedDate().getTime());
    assertFalse(item.isDirectory());
    assertTrue(new DirectoryItem(dir.toFile()).isDirectory());
    // The filesystem root has no last path element, yet its name comes out as "/" and it counts as
    // a directory.
    DirectoryItem root = new DirectoryItem(new File("/"));
    assertEquals("/", root.getName());
    assertTrue(root.isDirectory());

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    item.serialize(new DataOutputStream(bytes));
    DirectoryItem back = new DirectoryItem();
    // deserialize fills an empty instance; the round trip is judged by comparing toString output.
    back.deserialize(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    assertEquals(item.toString(), back.toString());

    DirectoryItem c = new DirectoryItem();
    // Backslashes become forward slashes and the trailing separator is dropped.
    c.setName("C:\\data\\");
    assertEquals("C:/data", c.getName());
    // The sorted result is consistent with comparing names by character code, since '/' < 'C' <
    // 'b'.
    List<String> sorted = Stream.of(item, c, root).sorted().map(DirectoryItem::getName).collect(Collectors.toList());
    assertEquals(List.of("/", "C:/data", "b.txt"), sorted);
  }
}
