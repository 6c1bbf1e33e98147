/*
 * Lists the keys of a column-name-to-index map so columns can be counted and named by position;
 * positions follow the map's key iteration order, not the mapped index values.
 */
package com.norrotec.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsonColumns {

	private Map<String, Integer> map_columns;
	List<String> columns;

	public JsonColumns(Map<String, Integer> map_columns) {
		this.map_columns = map_columns;
		Set<String> key = map_columns.keySet();
		Iterator<String> it = key.iterator();
		columns = new ArrayList<>();
		while (it.hasNext()) {
			String s = it.next();
			columns.add(s);
		}
	}
	public int size() {
		return columns.size();
	}
	public String getColumnsName(int index){
		return columns.get(index);
	}
}
