package com.pb.spectrum.api.datetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.io.Serializable;

/**
 * A time of day, kept as milliseconds since midnight UTC, so it does not depend on the default
 * time zone. XML and JSON both carry only the millis of day.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE)
public class Time implements Serializable {
  private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

  private long millisOfDay;

  private Time() {
  }

  /**
   * Keeps the time of day (UTC) of the given instant and drops its date.
   */
  public Time(long millis) {
    this.millisOfDay = Math.floorMod(millis, MILLIS_PER_DAY);
  }

  public Time(int hour, int minute, int second) {
    this(((hour * 60L + minute) * 60 + second) * 1000);
  }

  public int getHour() {
    return (int) (millisOfDay / (60 * 60 * 1000));
  }

  public int getMinute() {
    return (int) (millisOfDay / (60 * 1000) % 60);
  }

  public int getSeconds() {
    return (int) (millisOfDay / 1000 % 60);
  }

  public long getMillisOfDay() {
    return millisOfDay;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return millisOfDay == ((Time) o).millisOfDay;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(millisOfDay);
  }
}
