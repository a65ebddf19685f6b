/*
 * Checks that the two map adapters write a Map of strings as a list of name and value elements and
 * read it back unchanged. Holder applies one adapter to each field so a single document exercises
 * both.
 */
package com.pb.spectrum.platform.server.config.api.stage.jaxb;

import com.pb.spectrum.platform.server.config.api.webservice.jaxb.ExposureSettingsMapXmlAdapter;
import jakarta.xml.bind.JAXB;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import org.junit.jupiter.api.Test;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class MapXmlAdaptersTest {

    @XmlRootElement
    public static class Holder {
        @XmlJavaTypeAdapter(OptionValuesMapXmlAdapter.class)
        public Map<String, String> options;
        @XmlJavaTypeAdapter(ExposureSettingsMapXmlAdapter.class)
        public Map<String, String> settings;
    }

    @Test
    void mapsRoundTripAsNamedProperties() {
        Holder h = new Holder();
        h.options = Map.of("Threshold", "5", "Mode", "fast");
        // The empty map must come back as an empty map, not as null.
        h.settings = Map.of();
        StringWriter w = new StringWriter();
        JAXB.marshal(h, w);
        // Whitespace is stripped only for the contains check, since the marshaller may indent; the
        // unmodified XML is what gets unmarshalled.
        String xml = w.toString(), flat = xml.replaceAll("\\s", "");
        // Map.of has no fixed iteration order, so the check looks for a single entry's element
        // rather than for the whole sequence.
        assertTrue(flat.contains("<optionValue><name>Mode</name><value>fast</value></optionValue>"), xml);
        Holder back = JAXB.unmarshal(new StringReader(xml), Holder.class);
        assertEquals(h.options, back.options);
        assertEquals(Map.of(), back.settings);
    }
}
