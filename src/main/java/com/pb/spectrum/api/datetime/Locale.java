/*
 * A locale's language, country and variant as three strings that JAXB reads and writes through the
 * fields, using the private no-argument constructor. There are no setters, and two instances are
 * equal only when all three strings match.
 */
package com.pb.spectrum.api.datetime;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.io.Serializable;
import java.util.Objects;

/**
 * The XML form of a locale: language, country and variant.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Locale implements Serializable {
  private String language;
  private String country;
  private String variant;

  private Locale() {
  }

  public Locale(String language, String country, String variant) {
    this.language = language;
    this.country = country;
    this.variant = variant;
  }

  public String getLanguage() {
    return language;
  }

  public String getCountry() {
    return country;
  }

  public String getVariant() {
    return variant;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Locale locale = (Locale) o;
    // Objects.equals treats two null parts as equal, so a locale with no variant equals another
    // locale with no variant.
    return Objects.equals(language, locale.language) && Objects.equals(country, locale.country)
        && Objects.equals(variant, locale.variant);
  }

  @Override
  public int hashCode() {
    return Objects.hash(language, country, variant);
  }
}
