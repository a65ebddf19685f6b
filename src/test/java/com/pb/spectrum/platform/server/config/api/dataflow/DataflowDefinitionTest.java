/*
 * Checks XML round trips of dataflow definition classes and how a DataflowOption maps its value
 * onto stages. Flow is a test-only root element that gathers channels, ports, a descriptor, an
 * option and a field type so they can be written in one document. option() builds the option that
 * both tests share: default value 5 with one stage target and one group target.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.g1.dcg.stage.metadata.Option;
import jakarta.xml.bind.JAXB;
import jakarta.xml.bind.annotation.XmlRootElement;
import org.junit.jupiter.api.Test;

import java.io.*;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

class DataflowDefinitionTest {

    @XmlRootElement
    public static class Flow {
        public List<DataflowChannelDefinition> channel = new ArrayList<>();
        public List<DataflowInputPortDefinition> input = new ArrayList<>();
        public List<DataflowOutputPortDefinition> output = new ArrayList<>();
        public DataflowDescriptor descriptor;
        public DataflowOption option;
        public ConcreteFieldTypeDefinition fieldType;
    }

    static DataflowOption option() {
        DataflowOption o = new DataflowOption();
        o.setOption(new Option("Threshold").setDefaultValue("5"));
        // The stage target matches stage id s1 and passes the value as Limit. The group target
        // matches "Matcher" in the third argument of translateOption, and its null name keeps the
        // option's own name, Threshold.
        o.setTargets(List.of(new StageTarget("s1", "Limit"), new GroupTarget("Matcher", null)));
        return o;
    }

    @Test
    void flowDefinitionsRoundTripThroughXml() {
        var ch = new DataflowChannelDefinition("c1");
        var t = new ColumnMappingFieldTransformerDefinition();
        t.setColumnMappingDefinitions(List.of(new ColumnMappingDefinition("col", "field")));
        ch.setFieldTransformers(List.of(t));
        var v = new DataflowVersionDefinition();
        v.setName("flow");
        v.setType(DataflowType.Job);
        v.setCreatedBy("admin");
        v.setLastModifiedDate(new Date(5));
        Flow f = new Flow();
        f.channel.add(ch);
        // The ports hold the channel object itself, not a copy.
        f.input.add(new DataflowInputPortDefinition("in", ch));
        f.output.add(new DataflowOutputPortDefinition("out", ch));
        f.descriptor = new DataflowDescriptor("id1", v, true);
        f.option = option();
        f.fieldType = new ConcreteFieldTypeDefinition("t1", "date");
        StringWriter w = new StringWriter();
        JAXB.marshal(f, w);
        // The ports must write the channel as the attribute reference channel="c1" rather than a
        // nested copy.
        assertTrue(w.toString().contains("channel=\"c1\""), w::toString);

        Flow back = JAXB.unmarshal(new StringReader(w.toString()), Flow.class);
        var c = back.channel.get(0);
        // assertSame shows that unmarshalling resolves both references to the single channel
        // instance in the channel list.
        assertSame(c, back.input.get(0).getChannel());
        assertSame(c, back.output.get(0).getChannel());
        // The cast also checks that the field transformer comes back as the same subclass.
        var m = ((ColumnMappingFieldTransformerDefinition) c.getFieldTransformers().get(0))
                .getColumnMappingDefinitions().get(0);
        assertEquals("col>field", m.getColumnName() + ">" + m.getFieldName());
        assertEquals(f.descriptor, back.descriptor);
        assertEquals(f.option, back.option);
        assertEquals("t1 date", back.fieldType.getId() + " " + back.fieldType.getName());
    }

    @Test
    void optionGoesToMatchingStagesUnderTheirNames() {
        DataflowOption o = option();
        // Trace: s1 matches the stage target, and Other matches no group. With a null values map
        // the default 5 is used, so the result is Limit=5.
        assertEquals(Map.of("Limit", "5"), o.translateOption(null, "s1", "Other"));
        // Only the group target matches s2 with Matcher, so the given 7 goes out under the
        // unchanged name Threshold.
        assertEquals(Map.of("Threshold", "7"), o.translateOption(Map.of("Threshold", "7"), "s2", "Matcher"));
        // With an empty but non-null map both targets match and the default is not used, so both
        // keys map to null; the TreeMap fixes the key order of the printed string.
        assertEquals("{Limit=null, Threshold=null}", new TreeMap<>(o.translateOption(Map.of(), "s1", "Matcher")).toString());
        // No target matches s2 with Other, so nothing is passed on.
        assertTrue(o.translateOption(null, "s2", "Other").isEmpty());
        // Both targets match s1 with Matcher, so two are returned.
        assertEquals(2, o.getMatchingTarget("s1", "Matcher").size());
    }
}
