package com.pb.spectrum.api.datetime;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

/**
 * A calendar date without time of day or time zone; month runs from 1 to 12.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Date implements Serializable {
  private int year;
  private int month;
  private int day;

  private Date() {
  }

  public Date(int year, int month, int day) {
    this.year = year;
    this.month = month;
    this.day = day;
  }

  public int getYear() {
    return year;
  }

  public int getMonth() {
    return month;
  }

  public int getDay() {
    return day;
  }

  /**
   * Days from this date to the other one; negative when the other date comes first.
   */
  public long daysBetween(Date other) {
    return ChronoUnit.DAYS.between(LocalDate.of(year, month, day),
        LocalDate.of(other.year, other.month, other.day));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Date date = (Date) o;
    return year == date.year && month == date.month && day == date.day;
  }

  @Override
  public int hashCode() {
    return Objects.hash(year, month, day);
  }
}
