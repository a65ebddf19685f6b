/*
 * Checks that PlatformGatewayConfiguration takes its ports as strings, both when read from XML and
 * through the String setters, and reports them as numbers.
 */
package com.pb.spectrum.platform.server.config.api.platform;

import jakarta.xml.bind.JAXB;
import org.junit.jupiter.api.Test;

import java.io.StringReader;

import static org.junit.jupiter.api.Assertions.*;

class PlatformGatewayConfigurationTest {

    @Test
    void portsComeFromStrings() {
        PlatformGatewayConfiguration c = JAXB.unmarshal(new StringReader("<platformGatewayConfiguration>"
                + "<configurationPort>8080</configurationPort><runtimeHost>h</runtimeHost></platformGatewayConfiguration>"),
                PlatformGatewayConfiguration.class);
        assertEquals(8080, c.getConfigurationPort());
        // A port missing from the XML reads as -1.
        assertEquals(-1, c.getRuntimePort());
        c.setRuntimePort("9090");
        c.setTransactionPort("7070");
        // A null string leaves the earlier value, 8080, in place instead of clearing it.
        c.setConfigurationPort((String) null);
        assertEquals("8080 9090 7070", c.getConfigurationPort() + " " + c.getRuntimePort() + " " + c.getTransactionPort());
        // Text that isn't a number fails in the integer parse.
        assertThrows(NumberFormatException.class, () -> c.setTransactionPort("http"));
    }
}
