package com.g1.dcg.component;

/**
 * Something that can expire.
 */
public interface Expirable
{
    /**
     * Declared from worst to best; ExpirationInfo keeps the earliest one.
     */
    enum STATUS
    {
        EXPIRED, WARNING, OKAY
    }
}
