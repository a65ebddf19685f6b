package com.pb.spectrum.platform.server.config.api.webview;

/**
 * Thrown when a web view configuration cannot be read.
 */
public class WebViewConfigurationException extends Exception {

    public WebViewConfigurationException(String message) {
        super(message);
    }
}
