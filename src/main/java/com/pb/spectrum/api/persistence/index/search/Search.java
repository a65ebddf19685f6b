package com.pb.spectrum.api.persistence.index.search;

/**
 * A search on an index.
 */
public class Search {
}
