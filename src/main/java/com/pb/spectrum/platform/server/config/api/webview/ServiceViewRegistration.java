package com.pb.spectrum.platform.server.config.api.webview;

/**
 * The web view registered for a service.
 */
public class ServiceViewRegistration {
}
