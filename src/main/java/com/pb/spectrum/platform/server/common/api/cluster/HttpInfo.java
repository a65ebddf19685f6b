package com.pb.spectrum.platform.server.common.api.cluster;

/**
 * The HTTP port a node serves on and whether it uses SSL.
 */
public class HttpInfo {

    private int defaultPort;
    private boolean ssl;

    public int getDefaultPort() {
        return defaultPort;
    }

    public void setDefaultPort(int defaultPort) {
        this.defaultPort = defaultPort;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }
}
