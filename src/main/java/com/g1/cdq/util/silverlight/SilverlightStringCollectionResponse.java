/*
 * Response wrapper carrying a collection of strings, mapped to the XML type
 * SilverlightStringCollectionResponse. The default and exception constructors both leave the
 * collection null.
 */
package com.g1.cdq.util.silverlight;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlType;

import java.util.Collection;

@XmlType(name = "SilverlightStringCollectionResponse")
public class SilverlightStringCollectionResponse extends SilverlightBaseResponse {
    Collection<String> returnValues;

    public SilverlightStringCollectionResponse()
    {
        this((Collection<String>) null);
    }

    public SilverlightStringCollectionResponse(Collection<String> returnValue)
    {
        this.returnValues = returnValue;
    }

    public SilverlightStringCollectionResponse(Exception e)
    {
        super(e);
        returnValues = null;
    }

    /**
     * Serialized inside a wrapper element named after the property, with one returnValue element
     * for each string.
     */
    @XmlElementWrapper
    @XmlElement(name = "returnValue")
    public Collection<String> getReturnValues()
    {
        return returnValues;
    }

    public void setReturnValues(Collection<String> returnValues)
    {
        this.returnValues = returnValues;
    }
}
