/*
 * Runs platform jobs on a remote server and reports, for each job, its name, id and number. The
 * public entry points build settings and an SSLContextFactory from jobexecutor.properties, log in
 * over an Apache HTTP client to get an authorization header string, and then use that string as
 * the token for a RESTEasy proxy of JobExecutorService and for streaming. Each job is started with
 * validated stream locations, and jobs that report file resources get a LocalFileHandler. All
 * handlers run in parallel after every job has been submitted. In synchronous mode the code then
 * polls each job until it leaves a running state or one shared deadline passes, and it records
 * whether any job ended as "failed".
 */
package com.g1.dcg.job;

import com.g1.dcg.executor.FileConnectException;
import com.g1.dcg.executor.LocalFileHandler;
import com.g1.dcg.executor.LocalFileResource;
import com.g1.dcg.executor.SSLContextFactoryBuilder;
import com.g1.dcg.executor.TokenClientRequestFilter;
import com.pb.spectrum.common.spring.web.RemoteSpectrumHttpSession;
import com.pb.spectrum.common.spring.web.SSLContextFactory;
import com.pb.spectrum.platform.server.common.streaming.StreamingService;
import com.pb.spectrum.platform.server.common.streaming.impl.StreamingServiceFactoryImpl;
import com.pb.spectrum.platform.server.runtime.executors.api.job.FileResource;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobExecutionResult;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobExecutorService;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobExecutorServiceException;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobOptions;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobSubmitInfo;
import com.pb.spectrum.platform.server.runtime.executors.api.job.StreamLocation;

import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;

import java.beans.ExceptionListener;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.auth.AuthScope;
import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.apache.hc.client5.http.impl.auth.BasicCredentialsProvider;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactoryBuilder;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class JobExecutor implements JobExecutorConstants {
    private static final String JOBEXECUTOR_PROPERTIES = "jobexecutor.properties";
    // Written only by waitForJob, which sets it when a job ends in state "failed". It is never
    // reset, so it collects results across every run on the same instance.
    private boolean atLeastOneJobFailed = false;

    // Stays false unless a synchronous run has polled a job through to "failed", because
    // waitForJob is the only writer.
    boolean isAtLeastOneJobFailed() {
        return atLeastOneJobFailed;
    }

    /**
     * Execute jobs based on configuration passed in from map
     * @param values
     * @return results made up of job name, job Id and job number
     * @throws IOException
     * @throws JobExecutorServiceException
     */
    public List<Result> executeJob(final Map values) throws IOException, JobExecutorServiceException {
        // Wraps the raw map in JobSettings, then runs the chain that writes to System.out and
        // loads SSL settings from jobexecutor.properties.
        return executeJob(new JobSettings(values));
    }

    /**
     * Execute jobs with settings, an output stream, and an SSLContextFactory that is used to connect to
     * the servers using SSL
     * @param settings
     * @param out
     * @param sslContextFactory
     * @return results made up of job name, job Id and job number
     * @throws JobExecutorServiceException
     */
    public List<Result> executeJob(JobSettings settings, PrintStream out, SSLContextFactory sslContextFactory) throws JobExecutorServiceException {
    	
    	 // Declared outside the try so the finally can log out when job execution throws, as well
    	 // as when it returns normally.
    	 RemoteSpectrumHttpSession remoteSession = null;
    	 try {
    		 // This client carries the username and password as basic credentials and is used only
    		 // to open the session that yields the token.
    		 CloseableHttpClient httpClient = getHttpClient(settings.isUseSSL(), sslContextFactory, settings);
    		 remoteSession = new RemoteSpectrumHttpSession(
    				 settings.getHostname(),
    				 settings.getPort(),
    				 settings.isUseSSL(),
    				 httpClient);
    		 // Login has to succeed before getAuthorizationHeaderString is read. That string is
    		 // the token for every later REST and streaming call.
    		 remoteSession.login(settings.getUsername(), settings.getPassword());
    		 return executeJob(settings, out, sslContextFactory, remoteSession.getAuthorizationHeaderString());
    	    } catch(GeneralSecurityException | IOException e) {
    	    	// Only GeneralSecurityException and IOException are wrapped here; other exceptions
    	    	// propagate unchanged.
    	    	throw new JobExecutorServiceException(e);
    	    } finally {
    	    	if(remoteSession != null) {
    	    		// Runs only after the inner executeJob has returned, including any synchronous
    	    		// waiting, so the session stays open for the whole run.
    	    		remoteSession.logoutQuietly();
    	    	}
    	    }
    }

    /**
     * Execute jobs with settings, writing to System.out
     * @param settings
     * @return results made up of job name, job Id and job number
     * @throws IOException
     * @throws JobExecutorServiceException
     */
    List<Result> executeJob(JobSettings settings) throws IOException, JobExecutorServiceException {
        return executeJob(settings, System.out);
    }

    private List<Result> executeJob(JobSettings settings, PrintStream out) throws IOException, JobExecutorServiceException {
        // The factory takes its SSL configuration from the jobexecutor.properties location and is
        // used both for login and for job calls.
        SSLContextFactory factory = SSLContextFactoryBuilder.create()
                .setLocation(JOBEXECUTOR_PROPERTIES)
                .build();
        return executeJob(settings, out, factory);
    }

    /**
     * Connect to the platform and run the job
     * @param settings
     * @param out
     * @param sslContextFactory
     * @param token
     * @return results made up of job name, job Id and job number
     * @throws JobExecutorServiceException
     */
    private List<Result> executeJob(JobSettings settings, PrintStream out, SSLContextFactory sslContextFactory, String token)
            throws JobExecutorServiceException {
    	// Checked only when assertions are enabled at runtime.
    	assert token != null : "token cannot be null";
        try {
            // One proxy is shared by job starts, the exception listener and all waits for job
            // state.
            JobExecutorService jobExecutorService = createJobExecutorService(settings.getHostname(), settings.getPort(),
                    settings.isUseSSL(), sslContextFactory, token);
            List<Result> results = new ArrayList<>();

            List<String> jobNames = settings.getJobs();
            StreamingServiceFactoryImpl streamingServiceFactory = new StreamingServiceFactoryImpl();
            streamingServiceFactory.setSslContextFactory(sslContextFactory);
            // A single listener is shared by all file handlers. It posts their transfer failures
            // back to the server as job comments.
            ExceptionCallbackListener callbackListener = new ExceptionCallbackListener(jobExecutorService);

            // Handlers from all jobs are collected here and started only after the loop has
            // submitted every job.
            List<Callable<LocalFileHandler>> fileHandlers = new ArrayList<>();
            for (String jobName : jobNames) {
                // An exception for one job is printed and the loop moves to the next job. A job
                // gets a result entry only once startJob has returned.
                try {
                    JobOptions options = new JobOptions();
                    options.setNotificationAddresses(settings.getAddresses());
                    options.setDataflowOptions(settings.getDataflowOptions());

                    // Every job gets the same locations from the settings. An exception from a
                    // validator is caught below, and that job is then not started.
                    Map<String, String> locationMap = settings.getLocationMap();
                    for (String stageName : locationMap.keySet()) {
                        StreamLocation location = new StreamLocation();
                        location.setUrl(locationMap.get(stageName));
                        new StreamLocationValidator(location).validate();

                        options.addLocation(stageName, location);
                    }

                    Map<String, String> locationSchemaMap = settings.getLocationSchemaMap();
                    // The schema map is optional and is skipped when null; the location map is
                    // used without a null check.
                    if (locationSchemaMap != null) {
                        for (String stageName : locationSchemaMap.keySet()) {
                            StreamLocation location = new StreamLocation();
                            location.setUrl(locationSchemaMap.get(stageName));
                            new StreamLocationSchemaValidator(location).validate();

                            options.addLocationSchema(stageName, location);
                        }
                    }

                    JobSubmitInfo response = jobExecutorService.startJob(jobName, options);
                    String jobId = response.getJobId();
                    results.add(new Result(jobName, response.getJobId(), response.getJobNum()));

                    Collection<FileResource> fileResources = response.getFileResources();
                    if (fileResources != null && fileResources.size() > 0) {
                        // The runtime host and port from the response take priority. For example,
                        // a response port of 0 falls back to settings.getPort(), and a null host
                        // falls back to the settings hostname.
                        String runtimeHostname = (response.getRuntimeHostname() != null) ? 
                            response.getRuntimeHostname() : settings.getHostname();
                        int runtimePort = (response.getRuntimePort() > 0) ?
                            response.getRuntimePort() : settings.getPort();

                        StreamingService streamingService = streamingServiceFactory.create(
                            runtimeHostname, runtimePort, settings.isUseSSL());

                        // Streaming uses the same token that the REST proxy sends.
                        streamingService.setAuthString(token);

                        Collection<LocalFileResource> localFileResources = new ArrayList<>();
                        for (FileResource fileResource : fileResources) {
                            LocalFileResource localFileResource = new LocalFileResource(
                                fileResource.getLocalFilename(), fileResource.isInput(), 
                                fileResource.isAppend(), fileResource.getResourceId());
                            localFileResources.add(localFileResource);
                        }

                        // One handler covers all file resources of this job, and its transfers are
                        // keyed by the job id.
                        LocalFileHandler handler = new LocalFileHandler(jobId, streamingService, localFileResources);
                        handler.addExceptionListener(callbackListener);
                        fileHandlers.add(handler);
                    }
                } catch (WebApplicationException wae) {
                    // For server errors the response body is printed instead of the exception
                    // message.
                    out.println(wae.getResponse().readEntity(String.class));
                } catch (Exception e) {
                    out.println(e.getMessage());
                }
            }

            if (fileHandlers.size() > 0) {
                if (settings.isVerbose())
                    out.println("Starting local File Handlers");
                // The pool has one thread per handler, so every handler runs at once; for example,
                // three jobs with files give three threads. invokeAll blocks until all of them
                // finish.
                ExecutorService executor = Executors.newFixedThreadPool(fileHandlers.size());
                try {
                    List<Future<LocalFileHandler>> futures = executor.invokeAll(fileHandlers);

                    // get rethrows a handler failure as ExecutionException. That ends the loop,
                    // and the outer catch wraps it as JobExecutorServiceException.
                    for (Future<LocalFileHandler> future : futures)
                        future.get();
                } finally {
                    // Shutdown sits in finally so the pool's threads are released even when
                    // invokeAll is interrupted or a handler fails.
                    executor.shutdown();
                }
            } else {
                if (settings.isVerbose())
                    out.println("No File Handlers need to be started");
            }

            if (settings.isSynchronous()) {
                long timeout = settings.getTimeout();
                // All jobs share one deadline. With a timeout of 60000 ms, a first job that takes
                // 50 s leaves about 10 s for the jobs after it.
                long timeLimit = System.currentTimeMillis() + timeout;
                long pollInterval = settings.getPollInterval();
                for (Result theResult : results) {
                    if (settings.isVerbose()) {
                        // Milliseconds are divided by 1000 with truncation, so a poll interval of
                        // 1500 ms is shown as 1 second.
                        out.println("Waiting for job " + theResult.getJobInstanceNum() + " for " + (timeout / 1000)
                                + " seconds, polling every " + (pollInterval / 1000) + " seconds");
                    }
                    theResult.setDelimiter(settings.getDelimiter());
                    // Jobs are waited on one after another, in submission order.
                    waitForJob(jobExecutorService, theResult, timeLimit, pollInterval);
                }
            }

            return results;
        } catch (InterruptedException | ExecutionException | GeneralSecurityException | URISyntaxException | IOException e) {
            throw new JobExecutorServiceException(e);
        }
    }

    private JobExecutorService createJobExecutorService(String hostname, int port, boolean useSSL, SSLContextFactory sslContextFactory
            , String token) throws IOException, URISyntaxException, GeneralSecurityException {
        // An SSLContext is created only when SSL is on. A no-op hostname verifier is set only when
        // the factory trusts all hosts.
        SSLContext sslContext = useSSL ? sslContextFactory.create() : null;
        Client client = null;
        if (sslContext != null) {
            client = ClientBuilder.newBuilder()
                    .sslContext(sslContext)
                    .hostnameVerifier(sslContextFactory.isTrustAllHosts() ? new NoopHostnameVerifier() : null)
                    .register(new TokenClientRequestFilter(token))
                    .build();
        } else {
            client = ClientBuilder.newBuilder().register(new TokenClientRequestFilter(token)).build();
        }

        URL url = new URL("http" + (useSSL ? "s" : "") + "://" + hostname + ":" + port + "/managers/PlatformConfiguration");
        ResteasyWebTarget webTarget = (ResteasyWebTarget) client.target(url.toURI());

        // The cast is needed because proxy is a RESTEasy method. The proxy turns each
        // JobExecutorService method into an HTTP call on this target.
        return webTarget.proxy(JobExecutorService.class);
    }

    private void waitForJob(JobExecutorService service, Result theResult, long timeLimit, long pollInterval) throws JobExecutorServiceException {
        String jobInstanceId = theResult.getJobInstanceId();
        String jobState;
        // The sleep starts at 600 ms and grows by 25% after each poll until it reaches
        // pollInterval. With pollInterval 1000 the sleeps are 600, 750, 937, 1171, then 1000 from
        // then on.
        long progressiveInterval = 600;
        do {
            // After the deadline the loop skips the sleep but still queries the state once, and
            // then the loop condition ends it.
            if (System.currentTimeMillis() < timeLimit) {
                try{
                	Thread.sleep(progressiveInterval);
                    
                } catch(InterruptedException ie) {
                	// The interrupt flag is restored before wrapping, so callers can still see
                	// that the thread was interrupted.
                	Thread.currentThread().interrupt();
                	throw new JobExecutorServiceException(ie);
                }
            }
            // Polling continues while the state is null, "running", "reporting" or "ready" and the
            // deadline has not passed. Only "ready" is matched ignoring case. Any other state ends
            // the loop.
            jobState = service.getExecutionState(jobInstanceId);
            theResult.setStatus(jobState);
            progressiveInterval = progressiveInterval  >= pollInterval ? pollInterval : (long) (progressiveInterval * 1.25);
        } while (((jobState == null) || jobState.equals("running") || jobState.equals("reporting") || jobState.equalsIgnoreCase("ready")) && (System.currentTimeMillis() < timeLimit));
 
        // Only an exact "failed" sets the flag. A wait that times out leaves the flag untouched
        // and keeps the last state it saw.
        if ("failed".equals(jobState))
            atLeastOneJobFailed = true;

        // The execution result is fetched even after a timeout, so it can describe a job that is
        // still running.
        JobExecutionResult executionResult = service.getExecutionResult(jobInstanceId);
        // The job number is overwritten with the value the execution result reports.
        theResult.setJobInstanceNum(executionResult.getJobNum());
        theResult.setJobExecutionResult(executionResult);
    }

     // Builds the client used only for login. A null factory with SSL on throws
     // IllegalStateException, which is unchecked and so is not wrapped by the caller.
     private CloseableHttpClient getHttpClient(boolean useSSL, SSLContextFactory sslContextFactory, JobSettings settings) throws GeneralSecurityException, IOException {
        PoolingHttpClientConnectionManagerBuilder connectionManagerBuilder = PoolingHttpClientConnectionManagerBuilder.create();
        if (useSSL) {
            if (sslContextFactory == null) {
                throw new IllegalStateException("sslContextFactory cannot be null");
            }
            SSLConnectionSocketFactoryBuilder sslConnectionSocketFactoryBuilder =  
            		SSLConnectionSocketFactoryBuilder.create()
                    .setSslContext(sslContextFactory.create());
            
            if(sslContextFactory.isTrustAllHosts()) {
            	sslConnectionSocketFactoryBuilder.setHostnameVerifier(new NoopHostnameVerifier());
            }
            connectionManagerBuilder.setSSLSocketFactory(sslConnectionSocketFactoryBuilder.build());
        }
        
        // Credentials are limited to the settings host and port. A null password would throw
        // NullPointerException at toCharArray.
        BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        credentialsProvider.setCredentials(
        		new AuthScope(settings.getHostname(), settings.getPort()),
        		new UsernamePasswordCredentials(settings.getUsername(), settings.getPassword().toCharArray()));

        return HttpClients.custom()
                .setConnectionManager(connectionManagerBuilder.build())
                .setDefaultCredentialsProvider(credentialsProvider)
                .build();
    }

    // inner class for the ExceptionListener for file transfers
    private class ExceptionCallbackListener implements ExceptionListener {

        private JobExecutorService jobExecutorService;

        ExceptionCallbackListener(JobExecutorService jobExecutorService) {
            this.jobExecutorService = jobExecutorService;
        }

        @Override
        public void exceptionThrown(Exception e) {
            // Null exceptions are ignored and all others are printed. A FileConnectException,
            // whether thrown directly or as the immediate cause, has its message added as a
            // comment on its job. Failures of addComment are only printed, so the listener itself
            // never throws.
            if (e != null) {
                e.printStackTrace();
                if (e instanceof FileConnectException) {
                    try {
                        FileConnectException fce = (FileConnectException) e;
                        jobExecutorService.addComment(fce.getJobId(), fce.getMessage());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else if (e.getCause() instanceof FileConnectException) {
                    try {
                        FileConnectException fce = (FileConnectException) e.getCause();
                        jobExecutorService.addComment(fce.getJobId(), fce.getMessage());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

}
