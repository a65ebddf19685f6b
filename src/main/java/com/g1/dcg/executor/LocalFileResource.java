package com.g1.dcg.executor;

/**
 * A file on this machine that a job reads (input) or writes, streamed under the server's resource id.
 */
public class LocalFileResource {
    private final String localFilename;
    private final boolean input;
    private final boolean append;
    private final String resourceId;

    public LocalFileResource(String localFilename, boolean input, boolean append, String resourceId) {
        this.localFilename = localFilename;
        this.input = input;
        this.append = append;
        this.resourceId = resourceId;
    }

    public String getLocalFilename() {
        return localFilename;
    }

    public boolean isInput() {
        return input;
    }

    public boolean isAppend() {
        return append;
    }

    public String getResourceId() {
        return resourceId;
    }
}
