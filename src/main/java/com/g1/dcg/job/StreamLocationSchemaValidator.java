package com.g1.dcg.job;

import com.pb.spectrum.platform.server.runtime.executors.api.job.StreamLocation;

/**
 * Checks that a stage's schema URL is given and is a well-formed URI.
 */
class StreamLocationSchemaValidator extends StreamLocationValidator {

    StreamLocationSchemaValidator(StreamLocation location) {
        super(location, "schema");
    }
}
