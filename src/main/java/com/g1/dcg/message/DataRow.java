package com.g1.dcg.message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A row of values by column name, with lists of child rows by name. Rows built with the same
 * DataColumnList share its columns; a column another row added reads as null here.
 */
public class DataRow {

	private final DataColumnList columns;
	private final List<Object> values = new ArrayList<>();
	private final Map<String, List<DataRow>> children = new LinkedHashMap<>();

	public DataRow() {
		this(new DataColumnList());
	}

	public DataRow(final DataColumnList columns) {
		this.columns = columns;
	}

	public void set(final String column, final Object value) {
		final int index = columns.add(column);
		while (values.size() <= index) {
			values.add(null);
		}
		values.set(index, value);
	}

	public Object get(final String column) {
		final int index = columns.indexOf(column);
		return index >= 0 && index < values.size() ? values.get(index) : null;
	}

	public String[] getColumnNames() {
		return columns.getColumnNames();
	}

	public void setChildren(final String name, final List<DataRow> rows) {
		children.put(name, rows);
	}

	public List<DataRow> getChildren(final String name) {
		return children.get(name);
	}

	public Set<String> listChildNames() {
		return children.keySet();
	}
}
