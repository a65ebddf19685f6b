package com.pb.spectrum.api.metadata.model.entity;

/**
 * The metadata of an entity of a data source.
 */
public class EntityItem {
}
