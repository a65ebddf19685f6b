/*
 * Describes one client-side file in a job run as a JAXB and serializable bean: its local path,
 * whether the job reads it, whether writing appends, and the resource id it is streamed under.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

/**
 * A file on the client that a started job reads (input) or writes, streamed under its resource id.
 */
@XmlType(name = "FileResource")
public class FileResource implements Serializable {

    private String localFilename;
    private boolean input;
    private boolean append;
    /**
     * Names the stream for this file on the runtime server given in JobSubmitInfo.
     */
    private String resourceId;

    public String getLocalFilename() {
        return localFilename;
    }

    public void setLocalFilename(String localFilename) {
        this.localFilename = localFilename;
    }

    public boolean isInput() {
        return input;
    }

    public void setInput(boolean input) {
        this.input = input;
    }

    public boolean isAppend() {
        return append;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
