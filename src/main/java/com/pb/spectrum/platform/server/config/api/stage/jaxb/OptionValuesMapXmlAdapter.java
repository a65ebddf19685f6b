/*
 * Lets JAXB read and write a Map<String, String> field as an XML type named OptionValues. marshal
 * wraps the map in the nested list class, whose entries appear as repeated optionValue elements.
 * unmarshal turns the bound list back into a map through toMap.
 */
package com.pb.spectrum.platform.server.config.api.stage.jaxb;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.List;
import java.util.Map;

public class OptionValuesMapXmlAdapter extends XmlAdapter<OptionValuesMapXmlAdapter.OptionValuesDefinitionPropertyList, Map<String, String>> {

    @Override
    public Map<String, String> unmarshal(OptionValuesDefinitionPropertyList v) throws Exception {
        return v.toMap();
    }

    @Override
    public OptionValuesDefinitionPropertyList marshal(Map<String, String> v) throws Exception {
        return new OptionValuesDefinitionPropertyList(v);
    }

    @XmlType(name = "OptionValues")
    static class OptionValuesDefinitionPropertyList extends DefinitionPropertyList {

        public OptionValuesDefinitionPropertyList() {
        }

        public OptionValuesDefinitionPropertyList(Map<String, String> properties) {
            super(properties);
        }

        /**
         * JAXB reads the list through this getter and can replace it through setProperties. Both
         * act on the inherited field that toMap reads.
         */
        @XmlElement(name = "optionValue")
        public List<DefinitionProperty> getProperties() {
            return properties;
        }

        public void setProperties(List<DefinitionProperty> properties) {
            this.properties = properties;
        }
    }
}
