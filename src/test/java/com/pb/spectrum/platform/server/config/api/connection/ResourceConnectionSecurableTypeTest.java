/*
 * Checks the JSON form, the round trip and the equality of a ResourceConnectionSecurableType built
 * from a ResourceConnectionType.
 */
package com.pb.spectrum.platform.server.config.api.connection;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ResourceConnectionSecurableTypeTest {

    @Test
    void connectionTypeRoundTripsAsJson() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ResourceConnectionSecurableType s = new ResourceConnectionSecurableType(new ResourceConnectionType("Sales DB", "JDBC"));
        String json = mapper.writeValueAsString(s);
        // Comparing readTree results ignores property order; the expected tree has type and name
        // at the top level as well as the nested connection type.
        assertEquals(mapper.readTree("{\"resourceConnectionType\":{\"name\":\"Sales DB\",\"type\":\"JDBC\"},"
                + "\"type\":\"JDBC\",\"name\":\"Sales DB\"}"), mapper.readTree(json));
        ResourceConnectionSecurableType back = mapper.readValue(json, ResourceConnectionSecurableType.class);
        assertEquals(s, back);
        // getType gives the connection's name ("Sales DB"), not its "JDBC" type.
        assertEquals("Sales DB", back.getType());
        // The identifier is a fixed value and doesn't depend on the connection given.
        assertEquals("Resource Connection.Data Source", back.getIdentifier());
        // A difference only in the connection's type is enough to break equality.
        assertNotEquals(s, new ResourceConnectionSecurableType(new ResourceConnectionType("Sales DB", "JNDI")));
        // An instance built without a connection type throws from getType instead of returning
        // null.
        assertThrows(NullPointerException.class, () -> new ResourceConnectionSecurableType().getType());
    }
}
