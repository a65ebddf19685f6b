/*
 * Converts the platform Time to and from java.util.Calendar for JAXB, pinning the date part to
 * 1970-01-01 when writing.
 */
package com.pb.spectrum.api.datetime.jaxb;

import com.pb.spectrum.api.datetime.Time;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.Calendar;

public class TimeCalendarAdapter extends XmlAdapter<Calendar, Time> {
  @Override
  public Time unmarshal(Calendar value) throws Exception {
    return new Time(value.getTimeInMillis());
  }

  @Override
  public Calendar marshal(Time value) throws Exception {
    Calendar calendar = Calendar.getInstance();
    // The millis are read as an instant in the JVM default zone; the set below replaces only the
    // date fields and keeps that zone's hour, minute and second.
    calendar.setTimeInMillis(value.getMillisOfDay());
    // Fix the date part to 1970-01-01
    calendar.set(1970, Calendar.JANUARY, 1);
    return calendar;
  }
}
