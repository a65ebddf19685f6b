/*
 * Validates small documents against an inline schema with SchemaErrorHandler installed. It checks
 * that a valid document passes and that an invalid or malformed one raises a SAXException whose
 * message has a fixed prefix and reports the first error.
 */
package com.g1.cdq.util.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

class SchemaErrorHandlerTest {
  private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
      + "<xs:element name='n'><xs:complexType><xs:sequence><xs:element name='v' type='xs:int' maxOccurs='9'/>"
      + "</xs:sequence></xs:complexType></xs:element></xs:schema>";

  @Test
  void stopsAtFirstError() throws Exception {
    Validator validator = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
        .newSchema(new StreamSource(new StringReader(XSD))).newValidator();
    validator.setErrorHandler(new SchemaErrorHandler());
    validator.validate(new StreamSource(new StringReader("<n><v>1</v></n>")));
    // This document has two faults, the non-integer 'x' and the undeclared element w; the message
    // names only 'x', so validation stops at the first error.
    SAXException e = assertThrows(SAXException.class,
        () -> validator.validate(new StreamSource(new StringReader("<n><v>x</v><w/></n>"))));
    assertTrue(e.getMessage().startsWith("An error occurred validating XML document."));
    assertTrue(e.getMessage().contains("'x'") && !e.getMessage().contains("'w'"), e.getMessage());
    // A malformed document, an unclosed n element, also ends in a SAXException.
    assertThrows(SAXException.class, () -> validator.validate(new StreamSource(new StringReader("<n>"))));
  }
}
