/*
 * Checks that EntityTypeDefinition equality and hash code depend on the two constructor values and
 * ignore an id set afterwards.
 */
package com.pb.spectrum.platform.server.config.api.metadata.note;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EntityTypeDefinitionTest {

    @Test
    void equalityIgnoresTheGeneratedId() {
        EntityTypeDefinition saved = new EntityTypeDefinition("Customer", "customerId");
        saved.setId("42");
        assertEquals(saved, new EntityTypeDefinition("Customer", "customerId"));
        assertEquals(saved.hashCode(), new EntityTypeDefinition("Customer", "customerId").hashCode());
        assertNotEquals(saved, new EntityTypeDefinition("Customer", "id"));
        // This pins the exact hash for a null second value, so any change to the hash formula
        // fails here.
        assertEquals(3007, new EntityTypeDefinition("a", null).hashCode());
    }
}
