package com.pb.spectrum.api.persistence.index.search;

/**
 * A query on an index.
 */
public class Query {
}
