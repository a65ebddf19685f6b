package com.pb.spectrum.api.persistence.index.search;

/**
 * An aggregations request on an index.
 */
public class AggregationsSearch {
}
