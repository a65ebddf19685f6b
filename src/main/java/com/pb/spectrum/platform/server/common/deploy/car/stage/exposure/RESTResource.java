/*
 * Describes how a stage is exposed over REST: the HTTP method, the input and output adapter names
 * and a qualifier path. It is bound to XML through its fields and is serializable. It acts as a
 * value object: equals and hashCode use the same four fields, so two instances with equal fields
 * compare equal and hash alike.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.g1.dcg.stage.HTTPMethod;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;

@XmlType(name = "RESTResource")
@XmlAccessorType(XmlAccessType.FIELD)
public class RESTResource implements Serializable {

    private HTTPMethod httpMethod;
    private String inputAdapter;
    private String outputAdapter;
    private String qualifierPath;

    /**
     * JAXB needs this constructor; it creates the object empty and then fills its fields.
     */
    public RESTResource() {
    }

    public RESTResource(HTTPMethod httpMethod, String inputAdapter, String outputAdapter, String qualifierPath) {
        this.httpMethod = httpMethod;
        this.inputAdapter = inputAdapter;
        this.outputAdapter = outputAdapter;
        this.qualifierPath = qualifierPath;
    }

    @JsonProperty
    public HTTPMethod getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(HTTPMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getInputAdapter() {
        return inputAdapter;
    }

    public void setInputAdapter(String inputAdapter) {
        this.inputAdapter = inputAdapter;
    }

    public String getOutputAdapter() {
        return outputAdapter;
    }

    public void setOutputAdapter(String outputAdapter) {
        this.outputAdapter = outputAdapter;
    }

    public String getQualifierPath() {
        return qualifierPath;
    }

    public void setQualifierPath(String qualifierPath) {
        this.qualifierPath = qualifierPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // RESTResource.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RESTResource that = (RESTResource) o;

        // httpMethod is compared by reference; the string fields below use a null-safe check in
        // which two nulls count as equal.
        if (httpMethod != that.httpMethod) {
            return false;
        }
        if (inputAdapter != null ? !inputAdapter.equals(that.inputAdapter) : that.inputAdapter != null) {
            return false;
        }
        if (outputAdapter != null ? !outputAdapter.equals(that.outputAdapter) : that.outputAdapter != null) {
            return false;
        }
        if (qualifierPath != null ? !qualifierPath.equals(that.qualifierPath) : that.qualifierPath != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual factor of 31; a null field adds 0, so
        // an instance whose fields are all null hashes to 0.
        int result = httpMethod != null ? httpMethod.hashCode() : 0;
        result = 31 * result + (inputAdapter != null ? inputAdapter.hashCode() : 0);
        result = 31 * result + (outputAdapter != null ? outputAdapter.hashCode() : 0);
        result = 31 * result + (qualifierPath != null ? qualifierPath.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // String fields are quoted, so an empty value shows as '' and a null value as 'null'.
        return "RESTResource{" +
                "httpMethod=" + httpMethod +
                ", inputAdapter='" + inputAdapter + '\'' +
                ", outputAdapter='" + outputAdapter + '\'' +
                ", qualifierPath='" + qualifierPath + '\'' +
                '}';
    }
}
