/*
 * Reads one row's cells, stored under keys "n" plus a column index; get by name upper-cases it and
 * maps it through the column map, so "id" with "ID"→2 reads "n2".
 */
package com.norrotec.json;

import java.util.Map;

public class JsonRow {
	private Map<String, String> map_row;
	private Map<String, Integer> map_columns;

	public JsonRow(Map<String, String> map_row, Map<String, Integer> map_columns) {
		this.map_columns = map_columns;
		this.map_row = map_row;
	}

	public String get(int i) {
		return map_row.get("n" + i);
	}

	public String get(String name) {
		return map_row.get("n" + map_columns.get(name.toUpperCase()));
	}

	public int size() {
		return map_columns.size();
	}
}
