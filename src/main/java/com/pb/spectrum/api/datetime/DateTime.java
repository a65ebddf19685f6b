/*
 * An instant held as milliseconds since the epoch. JAXB reads and writes the field directly, using
 * the private no-argument constructor, and equality and hash code depend only on that count.
 */
package com.pb.spectrum.api.datetime;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.io.Serializable;

/**
 * An instant, as milliseconds since 1970-01-01T00:00:00Z.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DateTime implements Serializable {
  private long timeInMilliSeconds;

  private DateTime() {
  }

  public DateTime(long millis) {
    this.timeInMilliSeconds = millis;
  }

  public long getTimeInMilliSeconds() {
    return timeInMilliSeconds;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return timeInMilliSeconds == ((DateTime) o).timeInMilliSeconds;
  }

  @Override
  public int hashCode() {
    // Long.hashCode folds the high and low 32 bits of the count together.
    return Long.hashCode(timeInMilliSeconds);
  }
}
