package com.g1.dcg.job;

/**
 * Names of the job executor settings: the keys of the map given to JobExecutor.executeJob(Map).
 * Every value is a string; lists are comma separated and maps are comma separated name=value pairs.
 */
public interface JobExecutorConstants {
    String HOSTNAME = "host";
    String PORT = "port";
    String USE_SSL = "ssl";
    String USERNAME = "user";
    String PASSWORD = "password";
    String JOBS = "jobs";
    String NOTIFICATION_ADDRESSES = "notify";
    String DATAFLOW_OPTIONS = "options";
    String STAGE_LOCATIONS = "locations";
    String STAGE_LOCATION_SCHEMAS = "schemas";
    String VERBOSE = "verbose";
    String SYNCHRONOUS = "sync";
    /** In seconds. */
    String TIMEOUT = "timeout";
    /** In seconds. */
    String POLL_INTERVAL = "poll";
    String DELIMITER = "delimiter";
}
