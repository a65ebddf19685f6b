package com.pb.spectrum.common.properties.model;

/**
 * A comment line, given with its comment marker.
 */
public class CommentLine extends PropertyFileLine {

  public CommentLine(String text) {
    super(text);
  }
}
