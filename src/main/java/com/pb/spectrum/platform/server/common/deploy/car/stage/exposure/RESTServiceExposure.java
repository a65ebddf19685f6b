/*
 * JAXB-bound description of a service exposed over REST, adding to ServiceExposure the list of
 * REST resources it publishes.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposure of a service over REST, through its resources.
 */
@XmlRootElement
@XmlType(name = "RESTServiceExposure")
@XmlAccessorType(XmlAccessType.FIELD)
public class RESTServiceExposure extends ServiceExposure {

    /**
     * Each resource maps to a repeated restResource element. The list starts empty, so a new
     * instance has no resources rather than a null list.
     */
    @XmlElement(name = "restResource")
    private List<RESTResource> restResources = new ArrayList<>();

    public List<RESTResource> getRestResources() {
        return restResources;
    }

    public void setRestResources(List<RESTResource> restResources) {
        this.restResources = restResources;
    }
}
