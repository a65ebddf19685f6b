package com.g1.dcg.executor;

import com.pb.spectrum.platform.server.common.streaming.StreamingService;

import java.beans.ExceptionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Streams the local files of one job: first sends every input file, then writes every output the
 * server sends back to its local file (appending when asked). A failed transfer does not stop the
 * others; it is given to the listeners as a FileConnectException with the job id.
 */
public class LocalFileHandler implements Callable<LocalFileHandler> {
    private final String jobId;
    private final StreamingService streamingService;
    private final Collection<LocalFileResource> resources;
    private final List<ExceptionListener> listeners = new ArrayList<>();

    public LocalFileHandler(String jobId, StreamingService streamingService, Collection<LocalFileResource> resources) {
        this.jobId = jobId;
        this.streamingService = streamingService;
        this.resources = resources;
    }

    public void addExceptionListener(ExceptionListener listener) {
        listeners.add(listener);
    }

    @Override
    public LocalFileHandler call() {
        resources.stream().filter(LocalFileResource::isInput).forEach(this::transfer);
        resources.stream().filter(resource -> !resource.isInput()).forEach(this::transfer);
        return this;
    }

    private void transfer(LocalFileResource resource) {
        try {
            if (resource.isInput()) {
                try (InputStream in = new FileInputStream(resource.getLocalFilename())) {
                    streamingService.send(resource.getResourceId(), in);
                }
            } else {
                try (InputStream in = streamingService.receive(resource.getResourceId());
                     OutputStream out = new FileOutputStream(resource.getLocalFilename(), resource.isAppend())) {
                    in.transferTo(out);
                }
            }
        } catch (IOException e) {
            FileConnectException fce = new FileConnectException(jobId, "Transfer of " + (resource.isInput() ? "input " : "output ")
                    + resource.getLocalFilename() + " failed: " + e.getMessage(), e);
            listeners.forEach(listener -> listener.exceptionThrown(fce));
        }
    }
}
