/*
 * Abstraction for creating temporary files, so where they are placed depends on the
 * implementation.
 */
package com.pb.spectrum.platform.server.common.file;

import jakarta.xml.bind.annotation.XmlType;

import java.io.File;
import java.io.IOException;

@XmlType(name = "TempFileSource")
public interface TempFileSource {

        File createTempFile(String prefix, String suffix) throws IOException;
}
