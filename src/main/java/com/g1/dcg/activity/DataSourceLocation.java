package com.g1.dcg.activity;

import java.io.Serializable;

/**
 * The place or path where an activity location's data is.
 */
public interface DataSourceLocation extends Serializable
{
    /**
     * The place or path of the data source.
     * @return place or path.
     */
    String getPlaceOrPath();
}
