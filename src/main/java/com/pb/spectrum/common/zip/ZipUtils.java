/*
 * Static zip helpers; the class cannot be instantiated. unzip works in two passes. It first writes
 * every entry under the target directory and records each file it extracts. Only after the archive
 * has been closed does it run the filter over those files and delete the ones the filter accepts.
 */
package com.pb.spectrum.common.zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip archive helpers.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Expands every entry of the archive into the directory, then deletes the extracted files that
     * the filter accepts (the filter sees the extracted file).
     */
    public static void unzip(File zip, File toDirectory, DirectoryStream.Filter<Path> excludes) throws IOException {
        Path root = toDirectory.toPath().toAbsolutePath().normalize();
        List<Path> extracted = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names resolve against the normalized absolute root. A file entry gets its
                // parent directories created first, so archives that have no separate directory
                // entries still extract.
                Path target = root.resolve(entry.getName()).normalize();
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        // REPLACE_EXISTING overwrites any file already at the target path.
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                    extracted.add(target);
                }
            }
        }
        for (Path path : extracted) {
            if (excludes.accept(path)) {
                Files.delete(path);
            }
        }
    }
}
