/*
 * Holds what is known of one started job and renders it as one delimited line. The name and id are
 * fixed at construction. The instance number, status and execution result can be set later, and
 * toString shows only the parts already set.
 */
package com.g1.dcg.job;

import com.pb.spectrum.platform.server.runtime.executors.api.job.JobExecutionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The outcome of one started job. Printed as one line: name, id and number, then the status and the
 * execution result's counts and comments once the job has been waited for.
 */
public class Result {
    private final String jobName;
    private final String jobInstanceId;
    private long jobInstanceNum;
    private String status;
    private JobExecutionResult jobExecutionResult;
    /**
     * Stays '|', the same as the JobSettings default, until setDelimiter is called.
     */
    private String delimiter = "|";

    public Result(String jobName, String jobInstanceId, long jobInstanceNum) {
        this.jobName = jobName;
        this.jobInstanceId = jobInstanceId;
        this.jobInstanceNum = jobInstanceNum;
    }

    public String getJobInstanceId() {
        return jobInstanceId;
    }

    public long getJobInstanceNum() {
        return jobInstanceNum;
    }

    public void setJobInstanceNum(long jobInstanceNum) {
        this.jobInstanceNum = jobInstanceNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setJobExecutionResult(JobExecutionResult jobExecutionResult) {
        this.jobExecutionResult = jobExecutionResult;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    @Override
    public String toString() {
        // List.of rejects null elements, so a null job name or id makes toString throw
        // NullPointerException. For example, 'load', 'x1', 7 with status 'OK' prints
        // 'load|x1|7|OK'.
        List<Object> fields = new ArrayList<>(List.of(jobName, jobInstanceId, jobInstanceNum));
        if (status != null) {
            fields.add(status);
        }
        // Added regardless of status, so a line can carry the counts and comments without a status
        // field.
        if (jobExecutionResult != null) {
            fields.add(jobExecutionResult.getRecordsRead());
            fields.add(jobExecutionResult.getRecordsWritten());
            fields.add(String.join("; ", jobExecutionResult.getComments()));
        }
        return fields.stream().map(String::valueOf).collect(Collectors.joining(delimiter));
    }
}
