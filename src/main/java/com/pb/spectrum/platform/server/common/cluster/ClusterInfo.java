package com.pb.spectrum.platform.server.common.cluster;

import com.pb.spectrum.platform.server.common.api.cluster.HttpInfo;

/**
 * The settings all nodes of this server share: the address nodes announce and their HTTP settings.
 */
public class ClusterInfo {

    private String clusterAddress;
    private HttpInfo httpInfo;

    public String getClusterAddress() {
        return clusterAddress;
    }

    public void setClusterAddress(String clusterAddress) {
        this.clusterAddress = clusterAddress;
    }

    public HttpInfo getHttpInfo() {
        return httpInfo;
    }

    public void setHttpInfo(HttpInfo httpInfo) {
        this.httpInfo = httpInfo;
    }
}
