package com.pb.spectrum.platform.server.common.deploy.car.metadata;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.List;

/**
 * Fields are bound directly, so these getters and setters take no part in XML binding. propOrder
 * fixes the marshalled order of the child elements and lists field names, so renaming a field
 * means updating propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "car")
@XmlType(name = "carType", propOrder = {"name", "productGroup", "licensing", "parentcars"})
public class CarMetadata {

	@XmlElement(required = true)
    protected String name;
	@XmlElement(name = "product_group")
    private String productGroup;
    protected Licensing licensing;
    // Each repeated parentcar element becomes one list entry with no wrapper element. If there are
    // no such elements, the list stays null.
    @XmlElement(name = "parentcar")
    private List<ParentCar> parentcars;
    // Written as an attribute of car rather than as a child element, which is why it is absent
    // from propOrder.
    @XmlAttribute
    protected String version;

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 
     * Gets the value of the productGroup property
     *
     */ 
    public String getProductGroup() {
		return productGroup;
	}
    
	/**
	 * 
	 * Sets the value of the productGroup property
	 * 
	 */ 
	public void setProductGroup(String productGroup) {
		this.productGroup = productGroup;
	}

	/**
     * Gets the value of the licensing property.
     *
     * @return
     *     possible object is
     *     {@link Licensing }
     *
     */
    public Licensing getLicensing() {
        return licensing;
    }

    /**
     * Sets the value of the licensing property.
     *
     * @param value
     *     allowed object is
     *     {@link Licensing }
     *
     */
    public void setLicensing(Licensing value) {
        this.licensing = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVersion(String value) {
        this.version = value;
    }

	public List<ParentCar> getParentcars() {
		return parentcars;
	}

	public void setParentcar(List<ParentCar> parentcars) {
		this.parentcars = parentcars;
	}

	@Override
	public String toString() {
		return "CarMetadata [name=" + name + ", productGroup=" + productGroup
				+ ", licensing=" + licensing + ", version=" + version + "]";
	}
}
