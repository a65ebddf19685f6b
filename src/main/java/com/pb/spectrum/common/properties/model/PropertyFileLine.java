package com.pb.spectrum.common.properties.model;

/**
 * A line of a property file; toString gives its text in the file.
 */
public class PropertyFileLine {

  /** The blank line; removing a property's preceding comments stops at it. */
  public static final PropertyFileLine emptyLine = new PropertyFileLine("");

  private final String text;

  public PropertyFileLine(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }
}
