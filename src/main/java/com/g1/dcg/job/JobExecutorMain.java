/*
 * Turns command-line pairs into a settings map and checks it by building JobSettings. It then runs
 * the jobs through JobExecutor, prints each result on its own line and returns an exit code. A
 * parsing or settings error prints the message and usage and returns 2 before any server work.
 */
package com.g1.dcg.job;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Command-line start of the job executor. Arguments are "-name value" pairs named by
 * JobExecutorConstants. Exit codes: 0 every job ended well, 1 a job failed or could not be started,
 * 2 bad arguments, 3 the server could not be used (unreachable, login refused, transfer aborted).
 */
public class JobExecutorMain implements JobExecutorConstants {
    private static final List<String> NAMES = List.of(HOSTNAME, PORT, USE_SSL, USERNAME, PASSWORD, JOBS,
            NOTIFICATION_ADDRESSES, DATAFLOW_OPTIONS, STAGE_LOCATIONS, STAGE_LOCATION_SCHEMAS, VERBOSE,
            SYNCHRONOUS, TIMEOUT, POLL_INTERVAL, DELIMITER);
    private static final String USAGE = "Usage: -host <name> [-port <8080>] [-ssl true] -user <name> -password <secret>\n"
            + "  -jobs <job,...> [-locations <stage=url,...>] [-schemas <stage=url,...>] [-options <name=value,...>]\n"
            + "  [-notify <address,...>] [-sync true] [-timeout <seconds, 3600>] [-poll <seconds, 5>]\n"
            + "  [-delimiter <|>] [-verbose true]\n"
            + "  A location \"esclient:<path>\" is a file on this machine.";

    public static void main(String[] args) {
        System.exit(run(args));
    }

    static int run(String[] args) {
        Map<String, String> values = new HashMap<>();
        int jobCount;
        try {
            // Steps two at a time. A name without a leading '-' becomes the empty string, which is
            // never in NAMES. A name with no value after it is caught by i + 1 == args.length;
            // e.g. '-host a -user' fails at i = 2.
            for (int i = 0; i < args.length; i += 2) {
                String name = args[i].startsWith("-") ? args[i].substring(1) : "";
                if (!NAMES.contains(name) || i + 1 == args.length) {
                    throw new IllegalArgumentException("Unexpected argument: " + args[i]);
                }
                // A repeated name keeps its last value.
                values.put(name, args[i + 1]);
            }
            // JobSettings is built here only to validate the settings and count the jobs. Its
            // IllegalArgumentException, including NumberFormatException from a bad number, takes
            // the usage path.
            jobCount = new JobSettings(values).getJobs().size();
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
            System.err.println(USAGE);
            return 2;
        }
        JobExecutor executor = new JobExecutor();
        try {
            List<Result> results = executor.executeJob(values);
            results.forEach(System.out::println);
            // Fewer results than requested jobs gives 1, even when every returned result
            // succeeded.
            return executor.isAtLeastOneJobFailed() || results.size() < jobCount ? 1 : 0;
        } catch (Exception e) {
            System.err.println(e.getMessage() + (e.getCause() == null ? "" : ": " + e.getCause().getMessage()));
            return 3;
        }
    }
}
