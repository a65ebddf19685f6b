package com.g1.dcg.activity;

/**
 * An activity location strategy factory is used to create the different types
 * of ActivityLocationStrategy objects.
 */
public interface ActivityLocationStrategyFactory
{
    /**
     * Gets the location strategy entry from the factory given the input place
     * or path.
     * @param placeOrPath place or path for which to get location strategy.
     * @return activity location strategy for the given place or path.
     */
    public ActivityLocationStrategy getStrategy( String placeOrPath );
}
