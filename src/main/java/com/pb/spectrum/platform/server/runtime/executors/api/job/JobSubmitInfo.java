/*
 * Response of the job start call. It gives the job id used in the execution paths for state,
 * result and comments, the job number that JobExecutionResult also reports, the client files to
 * stream, and the runtime host and port to stream them with.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a job start: the job's id and number, the client files it streams, and the runtime
 * server to stream them with.
 */
@XmlRootElement
@XmlType(name = "JobSubmitInfo")
public class JobSubmitInfo implements Serializable {

    private String jobId;
    private long jobNum;
    /**
     * Empty by default, so a job with no client files gives an empty list rather than null.
     */
    private List<FileResource> fileResources = new ArrayList<>();
    private String runtimeHostname;
    /**
     * Zero until set, because int fields default to zero.
     */
    private int runtimePort;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public long getJobNum() {
        return jobNum;
    }

    public void setJobNum(long jobNum) {
        this.jobNum = jobNum;
    }

    public List<FileResource> getFileResources() {
        return fileResources;
    }

    public void setFileResources(List<FileResource> fileResources) {
        this.fileResources = fileResources;
    }

    public String getRuntimeHostname() {
        return runtimeHostname;
    }

    public void setRuntimeHostname(String runtimeHostname) {
        this.runtimeHostname = runtimeHostname;
    }

    public int getRuntimePort() {
        return runtimePort;
    }

    public void setRuntimePort(int runtimePort) {
        this.runtimePort = runtimePort;
    }
}
