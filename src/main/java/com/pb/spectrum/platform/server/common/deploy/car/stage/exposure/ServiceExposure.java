/*
 * Abstract root of the service exposure types with no members of its own; @XmlSeeAlso makes JAXB
 * bind SOAPServiceExposure and RESTServiceExposure whenever this class is in a context.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import com.fasterxml.jackson.annotation.JsonTypeName;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

@XmlType(name = "ServiceExposure")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso ({SOAPServiceExposure.class, RESTServiceExposure.class})
@JsonTypeName
public abstract class ServiceExposure implements Serializable {
}
