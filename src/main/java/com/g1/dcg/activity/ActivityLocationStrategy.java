package com.g1.dcg.activity;

import java.io.IOException;

/**
 * Defines the contract for the different types of activity location strategies.
 */
public abstract class ActivityLocationStrategy
{
    /**
     * Validates the input place or path to make sure its valid and accessible.
     * An exception is thrown if the place or path is invalid or inaccessible.
     * @param placeOrPath place or path to validate.
     * @throws IOException exception thrown if the place or path is not
     *             accessible or its invalid.
     */
    public abstract void validatePathAccess( String placeOrPath )
        throws IOException;
}
