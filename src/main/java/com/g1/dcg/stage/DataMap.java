package com.g1.dcg.stage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A record as a map of field name to value, in the order the fields were put. A list value holds
 * the child records of that name, each a DataMap.
 */
public class DataMap extends LinkedHashMap<String, Object> {

	public DataMap() {
	}

	public DataMap(final Map<String, ?> data) {
		super(data);
	}
}
