package com.pb.spectrum.api.debug;

import java.util.Date;

/**
 * Supplies one named part of the server's debug information.
 */
public interface DebugInfoProvider {

    String getName();

    Object getInfo(Date now);
}
