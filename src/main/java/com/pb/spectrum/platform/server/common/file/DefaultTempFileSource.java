/*
 * Creates temporary files in a configured parent folder and falls back to the JVM's default temp
 * folder when none is set.
 */
package com.pb.spectrum.platform.server.common.file;

import jakarta.xml.bind.annotation.XmlType;

import java.io.File;
import java.io.IOException;

@XmlType(name = "DefaultTempFileSource")
public class DefaultTempFileSource implements TempFileSource {

    private static final String TMP_DIR = "g1.server.tmp.dir";

    private File parentDir;

    /**
     * Reads the folder from the g1.server.tmp.dir system property; if the property is unset, the
     * path is null.
     */
    public DefaultTempFileSource(){
        this(System.getProperty(TMP_DIR));
    }

    public DefaultTempFileSource(String path) {
        setParentDir(path);
    }

    public DefaultTempFileSource(File path) {
        setParentDir(path);
    }

    public void setParentDir(String path) {
        this.parentDir = path != null ? new File(path) : null;
    }

    public void setParentDir(File file) {
        this.parentDir = file;
    }

    @Override
    public File createTempFile(String prefix, String suffix) throws IOException {
        // A null parent makes File.createTempFile use its default directory, taken from
        // java.io.tmpdir.
        return parentDir == null ? File.createTempFile(prefix, suffix) : File.createTempFile(prefix, suffix, parentDir);
    }
}
