/*
 * Checks the JSON form of a DynamicTemplate: only the matchers that were set appear, under
 * snake_case names, next to the mapping, and the name passed to the constructor is not in the
 * object.
 */
package com.pb.spectrum.api.persistence.index;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DynamicTemplateTest {

    @Test
    void jsonHoldsOnlySetMatchersUnderIndexNames() throws Exception {
        DynamicTemplate t = new DynamicTemplate("strings");
        t.setMatchMappingType("string");
        t.setUnMatch("id_*");
        t.addMapping("type", "keyword");
        ObjectMapper mapper = new ObjectMapper();
        // Comparing parsed trees makes the check independent of property order.
        assertEquals(mapper.readTree("{\"match_mapping_type\":\"string\",\"unmatch\":\"id_*\",\"mapping\":{\"type\":\"keyword\"}}"),
                mapper.readTree(mapper.writeValueAsString(t)));
    }
}
