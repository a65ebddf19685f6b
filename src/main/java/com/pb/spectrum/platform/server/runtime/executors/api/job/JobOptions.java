/*
 * Request body of the job start call. It carries optional notification addresses and dataflow
 * option values, plus two maps keyed by stage name that give each stage's data location and
 * location schema as StreamLocation URLs. The add methods put entries into the maps created at
 * construction, so a second add for the same stage name replaces the first.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a job start sends besides the job name: notification addresses, dataflow option values, and
 * the locations and location schemas of stages by stage name.
 */
@XmlRootElement
@XmlType(name = "JobOptions")
public class JobOptions implements Serializable {

    /**
     * These two have no default value and stay null until set, unlike the two location maps.
     */
    private List<String> notificationAddresses;
    private Map<String, String> dataflowOptions;
    private Map<String, StreamLocation> locations = new HashMap<>();
    private Map<String, StreamLocation> locationSchemas = new HashMap<>();

    public List<String> getNotificationAddresses() {
        return notificationAddresses;
    }

    public void setNotificationAddresses(List<String> notificationAddresses) {
        this.notificationAddresses = notificationAddresses;
    }

    public Map<String, String> getDataflowOptions() {
        return dataflowOptions;
    }

    public void setDataflowOptions(Map<String, String> dataflowOptions) {
        this.dataflowOptions = dataflowOptions;
    }

    public Map<String, StreamLocation> getLocations() {
        return locations;
    }

    public void setLocations(Map<String, StreamLocation> locations) {
        this.locations = locations;
    }

    /**
     * Replaces any location already given for stageName; if setLocations put null in place of the
     * map, this throws NullPointerException.
     */
    public void addLocation(String stageName, StreamLocation location) {
        locations.put(stageName, location);
    }

    public Map<String, StreamLocation> getLocationSchemas() {
        return locationSchemas;
    }

    public void setLocationSchemas(Map<String, StreamLocation> locationSchemas) {
        this.locationSchemas = locationSchemas;
    }

    public void addLocationSchema(String stageName, StreamLocation location) {
        locationSchemas.put(stageName, location);
    }
}
