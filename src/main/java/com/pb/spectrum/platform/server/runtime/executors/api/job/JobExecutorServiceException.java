package com.pb.spectrum.platform.server.runtime.executors.api.job;

/**
 * A failure while running jobs through the job executor service; wraps its cause.
 */
public class JobExecutorServiceException extends Exception {

    public JobExecutorServiceException(Throwable cause) {
        super(cause);
    }
}
