/*
 * Turns a loosely typed settings map into final, typed values, with a default for each optional
 * setting. Every value is read through toString. Lists split on commas, and maps split on
 * comma-separated name=value pairs kept in input order. Settings given in seconds are converted to
 * milliseconds once, here.
 */
package com.g1.dcg.job;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Job executor settings read from a map keyed by the JobExecutorConstants names. Host, user, password
 * and jobs are required; a missing one or a malformed value throws IllegalArgumentException.
 */
@SuppressWarnings("rawtypes")
public class JobSettings implements JobExecutorConstants {
    private final String hostname;
    private final int port;
    private final boolean useSSL;
    private final String username;
    private final String password;
    private final List<String> jobs;
    private final List<String> addresses;
    private final Map<String, String> dataflowOptions;
    private final Map<String, String> locationMap;
    private final Map<String, String> locationSchemaMap;
    private final boolean verbose;
    private final boolean synchronous;
    private final long timeout;
    private final long pollInterval;
    private final String delimiter;

    /**
     * The raw Map accepts any map type, such as Properties, since only get and toString are used
     * on it.
     */
    public JobSettings(Map values) {
        hostname = required(values, HOSTNAME);
        // A non-numeric port throws NumberFormatException, an IllegalArgumentException, so it is
        // reported like a missing setting.
        port = Integer.parseInt(value(values, PORT, "8080"));
        // Boolean.parseBoolean never throws: anything but 'true' in any letter case, e.g. 'yes',
        // reads as false.
        useSSL = Boolean.parseBoolean(value(values, USE_SSL, "false"));
        username = required(values, USERNAME);
        password = required(values, PASSWORD);
        // Entries are not trimmed: 'a, b' yields 'a' and ' b', and 'a,,b' yields an empty middle
        // job name.
        jobs = list(required(values, JOBS));
        addresses = list(value(values, NOTIFICATION_ADDRESSES, ""));
        dataflowOptions = map(value(values, DATAFLOW_OPTIONS, ""));
        locationMap = map(value(values, STAGE_LOCATIONS, ""));
        // When the setting is absent the result is null, not an empty map. An explicitly empty
        // string still gives an empty map.
        locationSchemaMap = values.get(STAGE_LOCATION_SCHEMAS) == null ? null : map(value(values, STAGE_LOCATION_SCHEMAS, ""));
        verbose = Boolean.parseBoolean(value(values, VERBOSE, "false"));
        synchronous = Boolean.parseBoolean(value(values, SYNCHRONOUS, "false"));
        // Multiplies in long arithmetic, so the default 3600 becomes 3600000 milliseconds without
        // int overflow.
        timeout = Long.parseLong(value(values, TIMEOUT, "3600")) * 1000;
        pollInterval = Long.parseLong(value(values, POLL_INTERVAL, "5")) * 1000;
        delimiter = value(values, DELIMITER, "|");
    }

    private static String value(Map values, String name, String defaultValue) {
        Object value = values.get(name);
        return value == null ? defaultValue : value.toString();
    }

    private static String required(Map values, String name) {
        String value = value(values, name, "");
        // An empty string counts as missing, so an empty value fails the same way as leaving the
        // setting out.
        if (value.isEmpty()) {
            throw new IllegalArgumentException("Missing setting: " + name);
        }
        return value;
    }

    private static List<String> list(String value) {
        // Arrays.asList returns a fixed-size list, and the empty case returns an immutable
        // List.of().
        return value.isEmpty() ? List.of() : Arrays.asList(value.split(","));
    }

    private static Map<String, String> map(String value) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String entry : list(value)) {
            int equals = entry.indexOf('=');
            // Rejects both a missing '=' (index -1) and an empty name ('=x' gives 0). The value
            // may be empty or hold more '=' signs, so 'a=b=c' maps a to 'b=c'.
            if (equals < 1) {
                throw new IllegalArgumentException("Expected name=value but got: " + entry);
            }
            // A repeated name overwrites the earlier value but keeps its first position in the
            // LinkedHashMap.
            map.put(entry.substring(0, equals), entry.substring(equals + 1));
        }
        return map;
    }

    public String getHostname() {
        return hostname;
    }

    public int getPort() {
        return port;
    }

    public boolean isUseSSL() {
        return useSSL;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public List<String> getJobs() {
        return jobs;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public Map<String, String> getDataflowOptions() {
        return dataflowOptions;
    }

    public Map<String, String> getLocationMap() {
        return locationMap;
    }

    /** Null when no schema locations were given. */
    public Map<String, String> getLocationSchemaMap() {
        return locationSchemaMap;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    /** In milliseconds. */
    public long getTimeout() {
        return timeout;
    }

    /** In milliseconds. */
    public long getPollInterval() {
        return pollInterval;
    }

    public String getDelimiter() {
        return delimiter;
    }
}
