// Stand-in for the platform server that runs jobs for the job executor (com.g1.dcg.job): it answers
// the token login/logout, the JobExecutorService calls and the streaming of client files. Each job of
// its catalog copies the records (lines) of its input stage's file to its output stage's file.
package com.g1.dcg.standin;

import com.pb.spectrum.platform.server.runtime.executors.api.job.FileResource;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobExecutionResult;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobExecutorService;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobOptions;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobSubmitInfo;
import com.pb.spectrum.platform.server.runtime.executors.api.job.StreamLocation;

import jakarta.ws.rs.ClientErrorException;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.HeaderParam;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.container.ContainerRequestContext;
import jakarta.ws.rs.container.ContainerRequestFilter;
import jakarta.ws.rs.core.Application;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.jboss.resteasy.plugins.server.undertow.UndertowJaxrsServer;

/**
 * Start: StandInPlatformServer &lt;port&gt; &lt;settings file&gt;. The settings file holds "user" and
 * "password" of the one user allowed to log in, and "job.&lt;name&gt;.input" / "job.&lt;name&gt;.output"
 * naming each job's input and output stage.
 */
public class StandInPlatformServer {

    private final UndertowJaxrsServer server = new UndertowJaxrsServer();
    private final Properties settings = new Properties();
    private final int port;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final Map<String, Job> inputs = new ConcurrentHashMap<>();
    private final Map<String, Job> outputs = new ConcurrentHashMap<>();
    private final AtomicLong jobNumbers = new AtomicLong();

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Stand-in platform server listening on http://localhost:" + args[0]);
        Thread.currentThread().join();
    }

    public static StandInPlatformServer start(int port, String settingsFile) throws IOException {
        StandInPlatformServer standIn = new StandInPlatformServer(port, settingsFile);
        standIn.server.setHostname("localhost").setPort(port).start();
        standIn.server.deploy(new Application() {
            @Override
            public Set<Object> getSingletons() {
                return Set.of(standIn.new TokenFilter(), standIn.new TokenResource(), standIn.new JobResource(),
                        standIn.new StreamingResource());
            }
        });
        return standIn;
    }

    private StandInPlatformServer(int port, String settingsFile) throws IOException {
        this.port = port;
        try (Reader reader = Files.newBufferedReader(Paths.get(settingsFile))) {
            settings.load(reader);
        }
    }

    public void stop() {
        server.stop();
    }

    private static ClientErrorException error(Response.Status status, String message) {
        return new ClientErrorException(Response.status(status).entity(message).type(MediaType.TEXT_PLAIN).build());
    }

    /** Every call except the login needs "Authorization: Bearer &lt;live token&gt;". */
    public class TokenFilter implements ContainerRequestFilter {
        @Override
        public void filter(ContainerRequestContext request) {
            String auth = request.getHeaderString("Authorization");
            if (!request.getUriInfo().getPath().endsWith("/token/access/0")
                    && (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7)))) {
                request.abortWith(Response.status(Response.Status.UNAUTHORIZED).entity("Not logged in").build());
            }
        }
    }

    @Path("/security/rest/token")
    public class TokenResource {
        @GET
        @Path("access/0")
        @Produces(MediaType.APPLICATION_JSON)
        public String login(@HeaderParam("Authorization") String auth) {
            String expected = "Basic " + Base64.getEncoder().encodeToString(
                    (settings.getProperty("user") + ":" + settings.getProperty("password")).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(auth)) {
                throw error(Response.Status.UNAUTHORIZED, "Wrong credentials");
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return "{\"access_token\": \"" + token + "\"}";
        }

        @GET
        @Path("logout")
        public String logout(@HeaderParam("Authorization") String auth) {
            tokens.remove(auth.substring(7));
            return "";
        }
    }

    @Path("/managers/PlatformConfiguration")
    public class JobResource implements JobExecutorService {
        @Override
        public JobSubmitInfo startJob(String jobName, JobOptions options) {
            String inputStage = settings.getProperty("job." + jobName + ".input");
            if (inputStage == null) {
                throw error(Response.Status.NOT_FOUND, "Job '" + jobName + "' does not exist");
            }
            Job job = new Job(UUID.randomUUID().toString(), jobNumbers.incrementAndGet());
            jobs.put(job.id, job);
            JobSubmitInfo info = new JobSubmitInfo();
            for (Map.Entry<String, StreamLocation> location : options.getLocations().entrySet()) {
                URI url = URI.create(location.getValue().getUrl());
                if ("esclient".equals(url.getScheme())) {
                    FileResource resource = new FileResource();
                    resource.setLocalFilename(url.getPath() != null ? url.getPath() : url.getSchemeSpecificPart());
                    resource.setInput(location.getKey().equals(inputStage));
                    resource.setResourceId(UUID.randomUUID().toString());
                    (resource.isInput() ? inputs : outputs).put(resource.getResourceId(), job);
                    info.getFileResources().add(resource);
                }
            }
            if (info.getFileResources().stream().noneMatch(FileResource::isInput)) {
                job.fail("No client location for input stage " + inputStage);
            }
            info.setJobId(job.id);
            info.setJobNum(job.number);
            info.setRuntimeHostname("localhost");
            info.setRuntimePort(port);
            return info;
        }

        @Override
        public String getExecutionState(String jobId) {
            return job(jobId).state;
        }

        @Override
        public JobExecutionResult getExecutionResult(String jobId) {
            Job job = job(jobId);
            synchronized (job) {
                JobExecutionResult result = new JobExecutionResult();
                result.setJobNum(job.number);
                result.setState(job.state);
                result.setRecordsRead(job.recordsRead);
                result.setRecordsWritten(job.recordsWritten);
                result.setComments(new ArrayList<>(job.comments));
                return result;
            }
        }

        @Override
        public void addComment(String jobId, String comment) {
            job(jobId).fail(comment);
        }

        private Job job(String jobId) {
            Job job = jobs.get(jobId);
            if (job == null) {
                throw error(Response.Status.NOT_FOUND, "No job with id " + jobId);
            }
            return job;
        }
    }

    @Path("/streaming/resources/{resourceId}")
    public class StreamingResource {
        @PUT
        public void receiveInput(@PathParam("resourceId") String resourceId, InputStream data) throws IOException {
            resource(inputs, resourceId).run(data);
        }

        @GET
        @Produces(MediaType.APPLICATION_OCTET_STREAM)
        public byte[] sendOutput(@PathParam("resourceId") String resourceId) throws InterruptedException {
            Job job = resource(outputs, resourceId);
            job.done.await(60, TimeUnit.SECONDS);
            synchronized (job) {
                if (!"succeeded".equals(job.state)) {
                    throw error(Response.Status.CONFLICT, "Job " + job.number + " is " + job.state + ", it has no output");
                }
                return job.output;
            }
        }

        private Job resource(Map<String, Job> resources, String resourceId) {
            Job job = resources.get(resourceId);
            if (job == null) {
                throw error(Response.Status.NOT_FOUND, "No resource with id " + resourceId);
            }
            return job;
        }
    }

    /** One started job: "running" until its input arrives ("succeeded") or a comment is added ("failed"). */
    private static class Job {
        final String id;
        final long number;
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> comments = new ArrayList<>();
        volatile String state = "running";
        long recordsRead;
        long recordsWritten;
        byte[] output;

        Job(String id, long number) {
            this.id = id;
            this.number = number;
        }

        synchronized void run(InputStream data) throws IOException {
            if (!"running".equals(state)) {
                throw error(Response.Status.CONFLICT, "Job " + number + " is " + state);
            }
            StringBuilder copy = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                recordsRead++;
                copy.append(line).append('\n');
                recordsWritten++;
            }
            output = copy.toString().getBytes(StandardCharsets.UTF_8);
            state = "succeeded";
            done.countDown();
        }

        synchronized void fail(String comment) {
            comments.add(comment);
            state = "failed";
            done.countDown();
        }
    }
}
