/*
 * Checks that the Silverlight response types keep their success flag, error message and return
 * value through a JAXB write and read. roundTrip wraps each value in an element named r, which
 * lets JAXB write a class even without a root element annotation. It writes into the caller's
 * StringWriter, so a test can also inspect the raw XML.
 */
package com.g1.cdq.util.silverlight;

import static org.junit.jupiter.api.Assertions.*;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import org.junit.jupiter.api.Test;

class SilverlightResponseTest {
  @SuppressWarnings("unchecked")
  private static <T> T roundTrip(T value, StringWriter xml) throws Exception {
    JAXBContext ctx = JAXBContext.newInstance(value.getClass());
    // Marshals under the explicit name r; the unmarshal call that is given the class reads the
    // element as that type whatever its name.
    ctx.createMarshaller().marshal(new JAXBElement<>(new QName("r"), (Class<T>) value.getClass(), value), xml);
    return ctx.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml.toString())),
        (Class<T>) value.getClass()).getValue();
  }

  @Test
  void successAndFailureRoundTrip() throws Exception {
    SilverlightLongResponse ok = roundTrip(new SilverlightLongResponse(42), new StringWriter());
    assertTrue(ok.isSuccess());
    assertNull(ok.getErrorMessage());
    assertEquals(42, ok.getReturnValue());
    // A response built from an exception has success false, the exception's message as its error,
    // and a return value of 0.
    SilverlightLongResponse failed = roundTrip(new SilverlightLongResponse(new IllegalStateException("boom")), new StringWriter());
    assertFalse(failed.isSuccess());
    assertEquals("boom", failed.getErrorMessage());
    assertEquals(0, failed.getReturnValue());

    StringWriter xml = new StringWriter();
    SilverlightStringCollectionResponse list = roundTrip(new SilverlightStringCollectionResponse(List.of("a", "b")), xml);
    // The list is written as a returnValues wrapper with one returnValue element per item, kept in
    // order.
    assertTrue(xml.toString().contains("<returnValues><returnValue>a</returnValue><returnValue>b</returnValue></returnValues>"), xml.toString());
    assertEquals(List.of("a", "b"), List.copyOf(list.getReturnValues()));
    SilverlightStringCollectionResponse none = roundTrip(new SilverlightStringCollectionResponse(new Exception("no")), new StringWriter());
    assertEquals("no", none.getErrorMessage());
    // A failure response carries no list, so getReturnValues is null rather than empty.
    assertNull(none.getReturnValues());
  }
}
