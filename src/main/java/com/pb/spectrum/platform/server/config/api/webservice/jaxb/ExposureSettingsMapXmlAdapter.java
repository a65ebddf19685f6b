/*
 * Adapts a Map<String, String> to XML for JAXB. marshal copies the map into an ExposureSettings
 * list, written as repeated exposureSetting elements, and unmarshal rebuilds a map from that list
 * through toMap. The nested class supplies the no-argument constructor and the getter/setter pair
 * that JAXB needs to create it and fill its entries.
 */
package com.pb.spectrum.platform.server.config.api.webservice.jaxb;

import com.pb.spectrum.platform.server.config.api.stage.jaxb.DefinitionProperty;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.List;
import java.util.Map;

public class ExposureSettingsMapXmlAdapter extends XmlAdapter<ExposureSettingsMapXmlAdapter.ExposureSettingsDefinitionPropertyList, Map<String, String>> {

    @Override
    public Map<String, String> unmarshal(ExposureSettingsDefinitionPropertyList v) throws Exception {
        return v.toMap();
    }

    @Override
    public ExposureSettingsDefinitionPropertyList marshal(Map<String, String> v) throws Exception {
        return new ExposureSettingsDefinitionPropertyList(v);
    }

    @XmlType(name = "ExposureSettings")
    static class ExposureSettingsDefinitionPropertyList extends DefinitionPropertyList {

        public ExposureSettingsDefinitionPropertyList() {
        }

        public ExposureSettingsDefinitionPropertyList(Map<String, String> properties) {
            super(properties);
        }

        /**
         * The element name set here names each entry. The setter swaps in the list JAXB builds,
         * which toMap later reads.
         */
        @XmlElement(name = "exposureSetting")
        public List<DefinitionProperty> getProperties() {
            return properties;
        }

        public void setProperties(List<DefinitionProperty> properties) {
            this.properties = properties;
        }
    }
}
