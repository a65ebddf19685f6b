/*
 * Converts the platform Date to and from an XML date value, copying year, month and day only.
 */
package com.pb.spectrum.api.datetime.jaxb;

import com.pb.spectrum.api.datetime.Date;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateXmlAdapter extends XmlAdapter<XMLGregorianCalendar, Date> {
  @Override
  public Date unmarshal(XMLGregorianCalendar v) throws Exception {
    return new Date(v.getYear(), v.getMonth(), v.getDay());
  }

  @Override
  public XMLGregorianCalendar marshal(Date v) throws Exception {
    // The last argument is a timezone offset of 0 minutes, so the written date is marked as UTC; a
    // new DatatypeFactory is made on each call.
    return DatatypeFactory.newInstance()
        .newXMLGregorianCalendarDate(v.getYear(), v.getMonth(), v.getDay(), 0);
  }
}
