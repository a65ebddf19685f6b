package com.pb.spectrum.platform.server.runtime.executors.api.job;

import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

/**
 * Where a stage reads or writes its data, as a URL; "esclient:" names a file on the client.
 */
@XmlType(name = "StreamLocation")
public class StreamLocation implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
