/*
 * Root XML element holding SOAP and REST service exposures in one list under a serviceExposures
 * wrapper element.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlElementRefs;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlRootElement
@XmlType(name = "ServiceExposureSettings")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceExposureSettings {

    /**
     * With element references, each item is written under the element name its concrete type
     * declares and is read back into that type, so both kinds can be mixed. The list starts empty,
     * so the getter returns non-null until a caller sets null.
     */
    @XmlElementWrapper(name = "serviceExposures")
    @XmlElementRefs({
            @XmlElementRef(type=SOAPServiceExposure.class),
            @XmlElementRef(type=RESTServiceExposure.class)
    })
    private List<ServiceExposure> serviceExposures = new ArrayList<>();

    public ServiceExposureSettings() {
        super();
    }

    public List<ServiceExposure> getServiceExposures() {
        return serviceExposures;
    }

    public void setServiceExposures(List<ServiceExposure> serviceExposures) {
        this.serviceExposures = serviceExposures;
    }
}
