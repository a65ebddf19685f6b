package com.pb.spectrum.platform.server.config.api.webview;

/**
 * A web view resource read from a deployed car.
 */
public class CarViewResource {
}
