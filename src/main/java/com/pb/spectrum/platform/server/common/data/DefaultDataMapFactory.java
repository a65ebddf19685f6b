/*
 * Creates DataMap instances, either empty or filled from a given map of column names to values.
 */
package com.pb.spectrum.platform.server.common.data;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;

import java.util.Map;

public class DefaultDataMapFactory implements DataMapFactory {

    @Override
    public DataMap create() {
        return new DataMap();
    }

    @Override
    public DataMap create(Map<String, ?> data) {
        return new DataMap(data);
    }
}
