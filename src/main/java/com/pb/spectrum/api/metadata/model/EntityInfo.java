package com.pb.spectrum.api.metadata.model;

/**
 * Describes an entity of a data source.
 */
public class EntityInfo {
}
