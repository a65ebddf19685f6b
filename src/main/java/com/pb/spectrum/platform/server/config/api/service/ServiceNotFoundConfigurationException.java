package com.pb.spectrum.platform.server.config.api.service;

/**
 * Thrown when no service of the requested name is configured.
 */
public class ServiceNotFoundConfigurationException extends Exception {

    public ServiceNotFoundConfigurationException(String message) {
        super(message);
    }
}
