/*
 * Checks that a ServiceExposureSettings holding a SOAP and a REST exposure writes each exposure
 * under its own element name. It also checks that the exposures read back as the same subclasses,
 * in the same order, with equal namespaces and REST resources.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import com.g1.dcg.stage.HTTPMethod;
import jakarta.xml.bind.JAXB;
import org.junit.jupiter.api.Test;

import java.io.*;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ServiceExposureSettingsTest {

    @Test
    void exposuresRoundTripThroughXmlByElementName() {
        var rest = new RESTServiceExposure();
        // The second resource passes null as its second and fourth arguments, so the equality
        // check after the round trip also covers absent values.
        rest.setRestResources(List.of(new RESTResource(HTTPMethod.POST, "in", "out", "/q"),
                new RESTResource(HTTPMethod.GET, null, "out", null)));
        var soap = new SOAPServiceExposure();
        soap.setNamespaces(Map.of("p", "urn:p", "q", "urn:q"));
        var s = new ServiceExposureSettings();
        s.setServiceExposures(List.of(soap, rest));

        StringWriter w = new StringWriter();
        JAXB.marshal(s, w);
        String xml = w.toString();
        assertTrue(xml.contains("<soapServiceExposure>") && xml.contains("<restServiceExposure>"), xml);
        var back = JAXB.unmarshal(new StringReader(xml), ServiceExposureSettings.class);
        // The casts depend on list order surviving the round trip: soap was added first and rest
        // second.
        assertEquals(soap.getNamespaces(), ((SOAPServiceExposure) back.getServiceExposures().get(0)).getNamespaces());
        assertEquals(rest.getRestResources(), ((RESTServiceExposure) back.getServiceExposures().get(1)).getRestResources());
    }
}
