/*
 * Checks XML round trips, equality and location rules of the process flow definition classes. Flow
 * is a test-only root that holds a split, a join, one activity and a version definition so they
 * can be written together. The first test fills a Flow and compares the copy read back; the other
 * tests compare freshly built objects.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.stage.metadata.Option;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;
import com.pb.spectrum.platform.server.config.api.versioning.VersionDescriptor;
import jakarta.xml.bind.JAXB;
import jakarta.xml.bind.annotation.XmlRootElement;
import org.junit.jupiter.api.Test;

import java.io.*;
import java.net.*;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

class ProcessFlowDefinitionTest {

    @XmlRootElement
    public static class Flow {
        /**
         * Built with AND; equality after the round trip checks that the branch type is written and
         * read back.
         */
        public SplitDefinition split = new SplitDefinition(AbstractBranch.AND);
        /**
         * Left at its default, which reads back with join type XOR.
         */
        public JoinDefinition join = new JoinDefinition();
        /**
         * The field's type is the base interface class but holds a JobActivityInterface, so
         * unmarshalling must restore the subclass for the cast below.
         */
        public ActivityInterface activity;
        public ProcessFlowVersionDefinition version = new ProcessFlowVersionDefinition();
    }

    @Test
    void processFlowRoundTripsThroughXml() {
        Flow f = new Flow();
        JobActivityInterface job = new JobActivityInterface();
        job.setInputs(List.of(new ActivityLocationMetadata("file")));
        job.setOptions(List.of(new Option("Count")));
        f.activity = job;
        var v = f.version;
        v.setName("pf");
        v.setCreatedBy("admin");
        v.setProperties(Map.of("k", "v"));
        // Notifications and their addresses are added through the getters, so a new version
        // returns live, mutable lists from them.
        v.getNotifications().add(new NotificationDefinition());
        v.getNotifications().get(0).getAddresses().add("a@b.c");
        v.setActivities(List.of(new ProcessFlowActivityDefinition("a1", "J1"), new ProcessFlowActivityDefinition("a2", "J2")));
        v.setTransitions(List.of(new ProcessFlowTransitionDefinition("a1", "a2")));
        StringWriter w = new StringWriter();
        JAXB.marshal(f, w);

        Flow back = JAXB.unmarshal(new StringReader(w.toString()), Flow.class);
        assertEquals(f.split, back.split);
        assertEquals("XOR", back.join.getJoinType());
        var a = (JobActivityInterface) back.activity;
        // A job activity reads back with isRequireConfig false, while a plain ActivityInterface
        // reports true in the next test.
        assertEquals("false file Count", a.isRequireConfig() + " " + a.getInputs().get(0).getName() + " "
                + a.getOptions().get(0).getName());
        assertEquals(v, back.version);
        // The entity id comes from the version's name, and the entity type is ProcessFlow,
        // although neither was set directly.
        assertEquals("pf ProcessFlow", back.version.getEntityId() + " " + back.version.getEntityType());
    }

    @Test
    void branchesAndVersionsCompareByContent() {
        // A split and a join with default values still differ, so their kind counts in equality.
        assertNotEquals(new SplitDefinition(), new JoinDefinition());
        assertTrue(new ActivityInterface().isRequireConfig());
        var v = new ProcessFlowVersionDefinition();
        v.setCreatedBy("someone");
        // createdBy takes part in the equality of a version.
        assertNotEquals(new ProcessFlowVersionDefinition(), v);
        var d1 = new VersionDescriptor();
        var d2 = new VersionDescriptor();
        d1.setEntityType(EntityType.ProcessFlow);
        // VersionDescriptor equality includes both the entity type and createdBy.
        assertNotEquals(d1, d2);
        d2.setEntityType(EntityType.ProcessFlow);
        assertEquals(d1, d2);
        d2.setCreatedBy("someone");
        assertNotEquals(d1, d2);
    }

    @Test
    void concreteLocationIsLocalForEsclientAndResetsItsId() throws Exception {
        var l1 = new ConcreteActivityLocation();
        var l2 = new ConcreteActivityLocation();
        for (ConcreteActivityLocation l : List.of(l1, l2)) {
            l.setName("in");
            l.setLocation(new DataSourceInterfaceLocation("x", "/data/in.csv"));
        }
        assertEquals(l1, l2);
        // resetLocationId gives the location a new id, and that change alone makes the two
        // locations unequal.
        l2.resetLocationId();
        assertNotEquals("x", l2.getLocation().getId());
        assertNotEquals(l1, l2);
        // java.net.URL has no handler for the esclient scheme and would reject it, so a dummy
        // handler is supplied; it never opens a connection.
        URLStreamHandler h = new URLStreamHandler() {
            protected URLConnection openConnection(URL u) { return null; }
        };
        // Only an esclient URL counts as a local client location; an http URL and null do not.
        assertTrue(l1.isLocalClientLocation(new URL("esclient", "h", -1, "/f", h)));
        assertFalse(l1.isLocalClientLocation(new URL("http://h/f")));
        assertFalse(l1.isLocalClientLocation(null));
    }
}
