package com.g1.dcg.job;

import com.pb.spectrum.platform.server.runtime.executors.api.job.StreamLocation;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Checks that a stage's location URL is given and is a well-formed URI ("esclient:" names a file on
 * the client).
 */
class StreamLocationValidator {
    private final StreamLocation location;
    private final String kind;

    StreamLocationValidator(StreamLocation location) {
        this(location, "location");
    }

    StreamLocationValidator(StreamLocation location, String kind) {
        this.location = location;
        this.kind = kind;
    }

    void validate() {
        String url = location.getUrl();
        if (url == null || url.isBlank()) {
            throw new IllegalArgumentException("Missing " + kind + " URL");
        }
        try {
            new URI(url);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("The " + kind + " URL is not a well-formed URI: " + e.getMessage(), e);
        }
    }
}
