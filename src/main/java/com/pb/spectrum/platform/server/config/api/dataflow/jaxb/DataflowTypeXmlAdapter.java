package com.pb.spectrum.platform.server.config.api.dataflow.jaxb;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowType;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes a data flow type as its name, and reads it back from the name.
 */
public class DataflowTypeXmlAdapter extends XmlAdapter<String, DataflowType> {

    @Override
    public DataflowType unmarshal(String v) throws Exception {
        return v == null ? null : DataflowType.valueOf(v);
    }

    @Override
    public String marshal(DataflowType v) throws Exception {
        return v == null ? null : v.name();
    }
}
