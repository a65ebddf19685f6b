/*
 * Checks that ResourceConnectionMetadata reads connection-definitions XML, mapping the hyphenated
 * element names onto definitions and onto their config properties.
 */
package com.pb.spectrum.platform.server.config.api.connection.metadata;

import jakarta.xml.bind.JAXB;
import org.junit.jupiter.api.Test;

import java.io.StringReader;

import static org.junit.jupiter.api.Assertions.*;

class ResourceConnectionMetadataTest {

    @Test
    void readsConnectionDefinitionsFromXml() {
        // The second connection-definition element is empty; it checks that a definition with no
        // config-property elements gives an empty list rather than null.
        String xml = "<connection-definitions><connection-definition><name>jdbc</name>"
                + "<connectionfactory-class>x.F</connectionfactory-class><security-type>basic</security-type>"
                + "<config-property><config-property-name>url</config-property-name><config-property-type>"
                + "String</config-property-type><config-property-value>u</config-property-value></config-property>"
                + "</connection-definition><connection-definition/></connection-definitions>";
        ResourceConnectionMetadata m = JAXB.unmarshal(new StringReader(xml), ResourceConnectionMetadata.class);
        ResourceConnectionDefinition d = m.getResourceConnectionDefinitions().get(0);
        // All three values are joined into one string so a single assertion covers name, factory
        // class and security type.
        assertEquals("jdbc x.F basic", d.getConnectionName() + " " + d.getConnectionFactoryClass() + " " + d.getSecurityType());
        ResourceConnectionConfigProperty p = d.getConfigProperty().get(0);
        // The XML has no description element, so the getter returns null, which the string
        // concatenation prints as "null".
        assertEquals("url String u null", p.getConfigPropertyName() + " " + p.getConfigPropertyType() + " "
                + p.getConfigPropertyValue() + " " + p.getDescription());
        assertTrue(m.getResourceConnectionDefinitions().get(1).getConfigProperty().isEmpty());
    }
}
