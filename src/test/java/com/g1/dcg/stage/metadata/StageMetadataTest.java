/*
 * Exercises the stage metadata model: Port, Schema, Field, the field-type classes, Option and
 * LegalValue. Copy constructors produce deep copies. checkEquivalent ignores field order, schema
 * name and port display name, but not field names, field types or legal value labels. A JAXB round
 * trip keeps nested list and schema field types, and compareTo ranks a populated object above a
 * default-constructed one.
 */
package com.g1.dcg.stage.metadata;

import static org.junit.jupiter.api.Assertions.*;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import org.junit.jupiter.api.Test;

class StageMetadataTest {
  /**
   * Builds a schema whose fields, in the given order, all use a no-arg ConcreteFieldType, so only
   * names and order differ between schemas.
   */
  private static Schema schema(String... names) {
    Schema s = new Schema();
    for (String n : names) s.addField(new Field(n, new ConcreteFieldType()));
    return s;
  }

  @Test
  void portCopiesCompareAndBindInXml() throws Exception {
    Schema inner = schema("x", "y");
    Schema s = schema("b", "a").addField(new Field("l", new ListFieldType("list", new SchemaFieldType("rec", inner))));
    Port port = new Port("in", "Input", s);
    Port copy = new Port(port);
    assertEquals(port, copy);
    ((SchemaFieldType) ((ListFieldType) copy.getSchema().getFields().get(2).getType()).getFieldType()).getSchema().getFields().get(0).setName("z");
    assertEquals("x", inner.getFields().get(0).getName());
    // The copy now has z where the original has x, so the ports are no longer equivalent.
    assertFalse(port.checkEquivalent(copy));
    Schema reordered = new Schema("Other");
    // Adds copies of l, a and b in reverse order to a schema with a different name; the port with
    // a different display name is still equivalent.
    for (int i = 2; i >= 0; i--) reordered.addField(new Field(s.getFields().get(i)));
    assertTrue(port.checkEquivalent(new Port("in", "other", reordered)));
    assertTrue(schema("a", "b").checkEquivalent(schema("b", "a")));
    assertFalse(schema("a", "b").checkEquivalent(schema("a", "c")));
    assertFalse(schema("a").checkEquivalent(null));
    // Same field name, but ConcreteFieldType("int") versus the no-arg type makes the fields not
    // equivalent.
    assertFalse(new Field("a", new ConcreteFieldType("int")).checkEquivalent(new Field("a", new ConcreteFieldType())));

    JAXBContext ctx = JAXBContext.newInstance(Port.class);
    StringWriter xml = new StringWriter();
    // The JAXBElement's QName supplies the root element name port for marshalling.
    ctx.createMarshaller().marshal(new JAXBElement<>(new QName("port"), Port.class, port), xml);
    // The fragment shows that a list field's element type is written as a nested schemaFieldType
    // carrying its own name and schema.
    assertTrue(xml.toString().contains("<listFieldType><schemaFieldType><name>rec</name><schema>"), xml.toString());
    Port back = ctx.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml.toString())), Port.class).getValue();
    assertEquals(port, back);
    // Checks compareTo in both directions against a default-constructed Port.
    assertTrue(port.compareTo(new Port()) > 0 && new Port().compareTo(port) < 0);
  }

  @Test
  void optionLegalValues() {
    Option o = new Option("mode").addLegalValue(new LegalValue("1", "One", "l1")).addLegalValue(new LegalValue("2", "Two", "l2"));
    // The copy holds equal legal values but different instances, so edits to the copy's values
    // cannot reach the original.
    Option copy = new Option(o);
    assertEquals(o.getLegalValues(), copy.getLegalValues());
    assertNotSame(o.getLegalValues().get(0), copy.getLegalValues().get(0));
    // Reverses the two legal values; equivalence does not depend on their order.
    copy.setLegalValues(List.of(new LegalValue(copy.getLegalValues().get(1)), copy.getLegalValues().get(0)));
    assertTrue(o.checkEquivalent(copy));
    // Changing only a label breaks equivalence, so labels are compared too.
    copy.getLegalValues().get(0).setLabel("Deux");
    assertFalse(o.checkEquivalent(copy));
    assertTrue(o.isValidValue("2"));
    assertFalse(o.isValidValue("3"));
    // With legal values defined, null is rejected; the option without any legal values below
    // accepts null.
    assertFalse(o.isValidValue(null));
    assertTrue(new Option("free").isValidValue(null));
    assertTrue(o.compareTo(new Option()) > 0 && new Option().compareTo(o) < 0);
  }
}
