/*
 * One property of a property file: its name, its value and whether it is commented out. It passes
 * null text to PropertyFileLine and overrides toString, so its file text is rebuilt from the
 * current fields, and comment, uncomment and setValue change what gets written.
 */
package com.pb.spectrum.common.properties.model;

/**
 * A "name=value" line; a commented one starts with '#'.
 */
public class PropertyLine extends PropertyFileLine {

  private final String name;
  private PropertyValue value;
  private boolean commented;

  public PropertyLine(String name, String value, boolean commented) {
    this(name, new DiscretePropertyValue(value), commented);
  }

  public PropertyLine(String name, PropertyValue value, boolean commented) {
    super(null);
    this.name = name;
    this.value = value;
    this.commented = commented;
  }

  public String getName() {
    return name;
  }

  public PropertyValue getValue() {
    return value;
  }

  public void setValue(PropertyValue value) {
    this.value = value;
  }

  public boolean isCommented() {
    return commented;
  }

  public void comment() {
    commented = true;
  }

  public void uncomment() {
    commented = false;
  }

  @Override
  public String toString() {
    // Example: name "port", value "80" and commented give "#port=80".
    return (commented ? "#" : "") + name + "=" + value;
  }
}
