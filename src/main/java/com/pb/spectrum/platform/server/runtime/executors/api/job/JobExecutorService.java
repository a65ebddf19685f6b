package com.pb.spectrum.platform.server.runtime.executors.api.job;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

/**
 * Starts and follows jobs on the platform server. The paths are relative to the
 * /managers/PlatformConfiguration base of the server.
 */
public interface JobExecutorService {

    @POST
    @Path("jobs/{jobName}")
    @Consumes(MediaType.APPLICATION_XML)
    @Produces(MediaType.APPLICATION_XML)
    JobSubmitInfo startJob(@PathParam("jobName") String jobName, JobOptions options);

    /**
     * @return "running", "reporting", "ready", "succeeded", "failed" ...
     */
    @GET
    @Path("executions/{jobId}/state")
    @Produces(MediaType.TEXT_PLAIN)
    String getExecutionState(@PathParam("jobId") String jobId);

    @GET
    @Path("executions/{jobId}/result")
    @Produces(MediaType.APPLICATION_XML)
    JobExecutionResult getExecutionResult(@PathParam("jobId") String jobId);

    @POST
    @Path("executions/{jobId}/comments")
    @Consumes(MediaType.TEXT_PLAIN)
    void addComment(@PathParam("jobId") String jobId, String comment);
}
