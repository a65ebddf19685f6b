package com.g1.dcg.executor;

/**
 * A failed transfer of a job's local file; carries the id of that job.
 */
public class FileConnectException extends Exception {
    private final String jobId;

    public FileConnectException(String jobId, String message, Throwable cause) {
        super(message, cause);
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }
}
