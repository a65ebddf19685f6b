/*
 * Carries the outcome of one job execution as an XML root element, returned by the result call of
 * the job executor service: the job number, the state text, counts of records read and written,
 * and the comments added to the job.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a job run reports: its number, final state, records read and written, and the comments added
 * to it.
 */
@XmlRootElement
@XmlType(name = "JobExecutionResult")
public class JobExecutionResult implements Serializable {

    private long jobNum;
    /**
     * Plain text rather than an enum, so any state value the server reports passes through
     * unchanged, for example succeeded or failed.
     */
    private String state;
    private long recordsRead;
    private long recordsWritten;
    /**
     * Starts as an empty list, so a result built without comments returns an empty list;
     * setComments can still replace it with null.
     */
    private List<String> comments = new ArrayList<>();

    public long getJobNum() {
        return jobNum;
    }

    public void setJobNum(long jobNum) {
        this.jobNum = jobNum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getRecordsRead() {
        return recordsRead;
    }

    public void setRecordsRead(long recordsRead) {
        this.recordsRead = recordsRead;
    }

    public long getRecordsWritten() {
        return recordsWritten;
    }

    public void setRecordsWritten(long recordsWritten) {
        this.recordsWritten = recordsWritten;
    }

    public List<String> getComments() {
        return comments;
    }

    public void setComments(List<String> comments) {
        this.comments = comments;
    }
}
