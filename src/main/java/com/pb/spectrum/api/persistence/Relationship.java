package com.pb.spectrum.api.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field persisted as a relationship of the given type to other entities.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Relationship {
  String type();

  Direction direction() default Direction.OUTGOING;

  Lifecycle lifecycle();

  enum Direction {
    INCOMING, OUTGOING
  }

  /**
   * EMBEDDED: the related entities are stored and removed with their owner.
   */
  enum Lifecycle {
    EMBEDDED
  }
}
