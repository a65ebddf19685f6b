/*
 * Reports the outcome of a service call. The no-argument form means success with no message. The
 * Exception form marks failure and copies the exception's message, which can itself be null.
 */
package com.g1.cdq.util.silverlight;

import jakarta.xml.bind.annotation.XmlType;

/**
 * Base of the service responses: a success flag and, on failure, the failure's message.
 */
@XmlType(name = "SilverlightBaseResponse")
public class SilverlightBaseResponse {
    boolean success = true;
    String errorMessage;

    public SilverlightBaseResponse()
    {
    }

    public SilverlightBaseResponse(Exception e)
    {
        success = false;
        errorMessage = e.getMessage();
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
