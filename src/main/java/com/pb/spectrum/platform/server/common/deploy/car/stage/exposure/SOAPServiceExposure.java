/*
 * JAXB-bound description of a service exposed over SOAP, adding to ServiceExposure a map of
 * namespaces with string keys and string values.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import com.pb.spectrum.platform.server.config.api.webservice.jaxb.NamespacesMapXmlAdapter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposure of a service over SOAP, with its namespaces.
 */
@XmlRootElement
@XmlType(name = "SOAPServiceExposure")
@XmlAccessorType(XmlAccessType.FIELD)
public class SOAPServiceExposure extends ServiceExposure {

    /**
     * NamespacesMapXmlAdapter converts the map to its XML form and back during marshalling and
     * unmarshalling. The map starts as an empty HashMap, so a new instance has no namespaces
     * rather than a null map.
     */
    @XmlJavaTypeAdapter(NamespacesMapXmlAdapter.class)
    private Map<String, String> namespaces = new HashMap<>();

    public Map<String, String> getNamespaces() {
        return namespaces;
    }

    public void setNamespaces(Map<String, String> namespaces) {
        this.namespaces = namespaces;
    }
}
