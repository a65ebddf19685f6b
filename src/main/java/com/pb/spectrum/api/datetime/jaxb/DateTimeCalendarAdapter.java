/*
 * Converts the platform DateTime to and from java.util.Calendar for JAXB, passing the instant
 * across as epoch milliseconds.
 */
package com.pb.spectrum.api.datetime.jaxb;

import com.pb.spectrum.api.datetime.DateTime;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.Calendar;
import java.util.TimeZone;

public class DateTimeCalendarAdapter extends XmlAdapter<Calendar, DateTime> {
  @Override
  public DateTime unmarshal(Calendar value) throws Exception {
    return new DateTime(value.getTimeInMillis());
  }

  @Override
  public Calendar marshal(DateTime value) throws Exception {
    Calendar calendar = Calendar.getInstance();
    // Set before the millis so the calendar's fields read in UTC, not in the JVM default zone; the
    // instant itself is unchanged.
    calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
    calendar.setTimeInMillis(value.getTimeInMilliSeconds());
    return calendar;
  }
}
