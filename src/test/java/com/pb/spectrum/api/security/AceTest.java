/*
 * Round-trips an Ace through JAXB XML and checks that its type name, id, grant mask, deny mask and
 * child-entities flag all come back.
 */
package com.pb.spectrum.api.security;

import jakarta.xml.bind.JAXB;
import jakarta.xml.bind.JAXBElement;
import org.junit.jupiter.api.Test;

import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import java.io.StringReader;
import java.io.StringWriter;

import static org.junit.jupiter.api.Assertions.*;

class AceTest {

    @Test
    void aceRoundTripsThroughXml() {
        // Constructor arguments are type name, id, grant mask 3 and deny mask 4.
        Ace ace = new Ace("Dataflow", "flow1", 3, 4);
        ace.setChildEntitiesAllowed(true);
        StringWriter w = new StringWriter();
        // The JAXBElement's QName supplies the root element name ace for marshalling.
        JAXB.marshal(new JAXBElement<>(new QName("ace"), Ace.class, ace), w);
        Ace back = JAXB.unmarshal(new StreamSource(new StringReader(w.toString())), Ace.class);
        // Joining every value into one string lets a single assertion show all fields on failure.
        assertEquals("Dataflow flow1 3 4 true", back.getTypeName() + " " + back.getId() + " "
                + back.getGrantMask() + " " + back.getDenyMask() + " " + back.isChildEntitiesAllowed());
    }
}
