package com.g1.dcg.activity;

import java.io.Serializable;
import java.net.URL;

/**
 * The ActivityLocation interface encapsulates "named" activity locations.
 */
public interface ActivityLocation extends Serializable
{
    /**
     * The name of the activity location.
     * @return name of activity location.
     */
    String getName();

    /**
     * The location for the activity location.
     * @return location for the activity location.
     */
    DataSourceLocation getLocation();

    /**
     * Checks whether the activity location is accessed locally from the
     * given client URL.
     * @param rawClientUrl URL representing the client.
     * @return true if the provided client location indicates the location is
     *         being accessed locally. False otherwise.
     */
    public boolean isLocalClientLocation( URL rawClientUrl );
}
