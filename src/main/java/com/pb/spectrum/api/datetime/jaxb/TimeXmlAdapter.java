/*
 * Converts the platform Time to and from an XML time value through its hour, minute and second
 * fields.
 */
package com.pb.spectrum.api.datetime.jaxb;

import com.pb.spectrum.api.datetime.Time;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class TimeXmlAdapter extends XmlAdapter<XMLGregorianCalendar, Time> {
  @Override
  public Time unmarshal(XMLGregorianCalendar v) throws Exception {
    return new Time(v.getHour(), v.getMinute(), v.getSecond());
  }

  @Override
  public XMLGregorianCalendar marshal(Time v) throws Exception {
    // Zero milliseconds and a zero-minute offset, so any fraction of a second is dropped and the
    // time is written as UTC.
    return DatatypeFactory.newInstance()
        .newXMLGregorianCalendarTime(v.getHour(), v.getMinute(), v.getSeconds(), 0, 0);
  }
}
