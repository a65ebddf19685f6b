package com.pb.spectrum.common.properties.model;

/**
 * The value of a property; toString gives its text in the file.
 */
public abstract class PropertyValue {

  @Override
  public abstract String toString();
}
