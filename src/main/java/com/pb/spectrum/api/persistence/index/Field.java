package com.pb.spectrum.api.persistence.index;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation used in entity classes to configure how the entity properties are stored in the
 * index.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Field {
  /**
   * Suggested values for type(); any other string compiles too.
   */
  String NESTED_FIELD_TYPE = "nested";
  String OBJECT_FIELD_TYPE = "object";
  String KEYWORD_FIELD_TYPE = "keyword";
  String DYNAMIC_FIELD_TYPE = "dynamic";

  /**
   * Empty strings mean "not given"; fieldClass uses void.class for that, as annotation members
   * cannot default to null.
   */
  String type() default "";

  String name() default "";

  Class<?> fieldClass() default void.class;
}
