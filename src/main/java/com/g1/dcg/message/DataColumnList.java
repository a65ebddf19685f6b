package com.g1.dcg.message;

import java.util.ArrayList;
import java.util.List;

/**
 * The column names that rows built with this list share; each row keeps its values by column
 * position.
 */
public class DataColumnList {

	private final List<String> names = new ArrayList<>();

	public int indexOf(final String name) {
		return names.indexOf(name);
	}

	/**
	 * The position of the column, added at the end if it is new.
	 */
	public int add(final String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			names.add(name);
			index = names.size() - 1;
		}
		return index;
	}

	public String[] getColumnNames() {
		return names.toArray(new String[0]);
	}
}
