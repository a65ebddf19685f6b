/*
 * marshal wraps the map in a Namespaces list whose entries are written as namespace elements.
 * unmarshal converts that list back to a map through toMap, so when a name repeats in the XML, the
 * last one wins. The nested list class keeps a no-argument constructor so JAXB can create it
 * before filling it through setProperties.
 */
package com.pb.spectrum.platform.server.config.api.webservice.jaxb;

import com.pb.spectrum.platform.server.config.api.stage.jaxb.DefinitionProperty;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.List;
import java.util.Map;

/**
 * JAXB Adapter for map of namespaces.
 */
public class NamespacesMapXmlAdapter extends XmlAdapter<NamespacesMapXmlAdapter.NamespacesDefinitionPropertyList, Map<String, String>> {

    @Override
    public Map<String, String> unmarshal(NamespacesDefinitionPropertyList v) throws Exception {
        return v.toMap();
    }

    @Override
    public NamespacesDefinitionPropertyList marshal(Map<String, String> v) throws Exception {
        return new NamespacesDefinitionPropertyList(v);
    }

    @XmlType(name = "Namespaces")
    static class NamespacesDefinitionPropertyList extends DefinitionPropertyList {

        public NamespacesDefinitionPropertyList() {
        }

        public NamespacesDefinitionPropertyList(Map<String, String> properties) {
            super(properties);
        }

        /**
         * The getter and setter both work on the inherited properties field that toMap iterates.
         */
        @XmlElement(name = "namespace")
        public List<DefinitionProperty> getProperties() {
            return properties;
        }

        public void setProperties(List<DefinitionProperty> properties) {
            this.properties = properties;
        }
    }
}
