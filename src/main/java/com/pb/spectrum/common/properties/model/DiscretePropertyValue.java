package com.pb.spectrum.common.properties.model;

/**
 * A value written as it is.
 */
public class DiscretePropertyValue extends PropertyValue {

  private final String value;

  public DiscretePropertyValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
