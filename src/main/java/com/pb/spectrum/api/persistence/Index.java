package com.pb.spectrum.api.persistence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An index over the named properties of an entity; used inside {@link Indexes}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Index {
  String[] fields();
}
