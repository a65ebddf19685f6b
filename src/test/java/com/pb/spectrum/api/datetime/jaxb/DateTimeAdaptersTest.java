/*
 * Checks the JAXB adapters for the api date and time types and the Locale adapter under several
 * default time zones, as well as Date and Time arithmetic. It also checks that a DataBean holding
 * date, time and datetime values survives both a JAXB and a Jackson round trip. The default zone
 * is JVM-wide state, so it is changed per iteration and restored in finally.
 */
package com.pb.spectrum.api.datetime.jaxb;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.datetime.Date;
import com.pb.spectrum.api.datetime.DateTime;
import com.pb.spectrum.api.datetime.Locale;
import com.pb.spectrum.api.datetime.Time;
import com.pb.spectrum.api.persistence.model.DataBean;
import jakarta.xml.bind.JAXBContext;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class DateTimeAdaptersTest {
  @Test
  void adaptersRoundTripInAnyZone() throws Exception {
    TimeZone zone = TimeZone.getDefault();
    try {
      // UTC, a +14 hour zone, a zone with daylight saving and a half-hour offset zone, so a round
      // trip that leaned on the default zone would break in at least one.
      for (String id : new String[] {"UTC", "Pacific/Kiritimati", "America/Los_Angeles", "Asia/Kolkata"}) {
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        // 82,800,000 ms for 23 hours plus 61,500 ms gives 23:01:01.500.
        Time t = new Time(1_000L * 60 * 60 * 23 + 61_500);
        assertEquals(t, new TimeCalendarAdapter().unmarshal(new TimeCalendarAdapter().marshal(t)), id);
        // TimeXmlAdapter's round trip yields 23:01:01, so the 500 ms are lost there while the
        // calendar adapter above keeps them.
        assertEquals(new Time(23, 1, 1), new TimeXmlAdapter().unmarshal(new TimeXmlAdapter().marshal(t)), id);
        DateTime dt = new DateTime(1_700_000_000_123L);
        assertEquals(dt, new DateTimeCalendarAdapter().unmarshal(new DateTimeCalendarAdapter().marshal(dt)));
        Date d = new Date(2024, 2, 29);
        // Month 2 is February; the date marshals with a Z designator whatever the default zone is.
        assertEquals("2024-02-29Z", new DateXmlAdapter().marshal(d).toXMLFormat());
        assertEquals(d, new DateXmlAdapter().unmarshal(new DateXmlAdapter().marshal(d)));
      }
    } finally {
      TimeZone.setDefault(zone);
    }
    // 2024 is a leap year, so Jan 1 2024 to Jan 1 2025 is 366 days; daysBetween is signed, giving
    // -1 from Mar 1 back to Feb 29.
    assertEquals(366, new Date(2024, 1, 1).daysBetween(new Date(2025, 1, 1)));
    assertEquals(-1, new Date(2024, 3, 1).daysBetween(new Date(2024, 2, 29)));
    // Negative millis wrap into the day: -86,399,000 + 86,400,000 = 1,000 ms, which is 00:00:01,
    // so seconds is 1.
    assertEquals(1, new Time(-86_399_000L).getSeconds());
    LocaleXmlAdapter locales = new LocaleXmlAdapter();
    // The UK locale maps to language en, country GB and an empty variant; null maps to null in
    // both directions.
    assertEquals(new Locale("en", "GB", ""), locales.marshal(java.util.Locale.UK));
    assertEquals(java.util.Locale.UK, locales.unmarshal(locales.marshal(java.util.Locale.UK)));
    assertNull(locales.marshal(null));
    assertNull(locales.unmarshal(null));
  }

  /**
   * Jackson mix-in that adds class-name type info to the values of DataBean's data map, so the
   * values can be read back as their own types.
   */
  abstract static class TypedValues {
    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
    Map<String, Object> data;
  }

  @Test
  void dataBeanHoldsDateTimeValues() throws Exception {
    // The first map gives each key's type name and the second the values; the plain string entry
    // sits beside the date and time values.
    DataBean bean = new DataBean(Map.of("d", "date", "t", "time", "dt", "datetime", "s", "string"),
        Map.of("d", new Date(2024, 2, 29), "t", new Time(1, 2, 3), "dt", new DateTime(5L), "s", "x"));
    JAXBContext ctx = JAXBContext.newInstance(DataBean.class);
    StringWriter xml = new StringWriter();
    ctx.createMarshaller().marshal(bean, xml);
    assertEquals(bean, ctx.createUnmarshaller().unmarshal(new StringReader(xml.toString())), xml.toString());
    ObjectMapper mapper = new ObjectMapper().addMixIn(DataBean.class, TypedValues.class);
    assertEquals(bean, mapper.readValue(mapper.writeValueAsString(bean), DataBean.class));
  }
}
