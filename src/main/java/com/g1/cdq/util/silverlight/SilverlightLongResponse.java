/*
 * Response wrapper carrying a single long result. It is mapped to the XML type
 * SilverlightLongResponse. When built from an exception, it passes the exception to the base
 * response and holds 0.
 */
package com.g1.cdq.util.silverlight;

import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "SilverlightLongResponse")
public class SilverlightLongResponse extends SilverlightBaseResponse {
    long returnValue;

    public SilverlightLongResponse()
    {
        this(0L);
    }

    public SilverlightLongResponse(long returnValue)
    {
        this.returnValue = returnValue;
    }

    public SilverlightLongResponse(Exception e)
    {
        super(e);
        returnValue = 0L;
    }

    public long getReturnValue()
    {
        return returnValue;
    }

    public void setReturnValue(long returnValue)
    {
        this.returnValue = returnValue;
    }
}
