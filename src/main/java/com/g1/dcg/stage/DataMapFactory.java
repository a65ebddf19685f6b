package com.g1.dcg.stage;

import java.util.Map;

/**
 * Creates data maps.
 */
public interface DataMapFactory {

	DataMap create();

	/**
	 * A new map holding the entries of the given one.
	 */
	DataMap create(Map<String, ?> data);
}
