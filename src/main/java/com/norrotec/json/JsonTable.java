package com.norrotec.json;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonTable {

	private String jsonStr;
	private Map<String, Integer> map_columns;
	private Map<String, Map<String, String>> map_rows;
	private static ObjectMapper mapper = new ObjectMapper();
	private List<JsonRow> rows = new ArrayList<>();
	private JsonColumns columns;

	/**
	 * Expects an object with "name" (upper-case column name to index) and "data" (rows keyed "i0",
	 * "i1", ...), each row keyed "n0", "n1", ... Text that cannot be read gives a table with no
	 * rows.
	 */
	public JsonTable(String jsonStr) {
		this.jsonStr = jsonStr;
		try {
			Map<String, Map<String, ?>> map = mapper.readValue(jsonStr, new TypeReference<Map<String, Map<String, ?>>>() {

			});
			map_columns = (Map<String, Integer>) map.get("name");
			map_rows = (Map<String, Map<String, String>>) map.get("data");
			columns = new JsonColumns(map_columns);
			rows = new ArrayList<>();
			// Rows are read by position from "i0" to "i(size-1)". A missing key yields a JsonRow
			// holding a null map.
			for (int i = 0; i < map_rows.size(); i++) {
				Map<String, String> row = map_rows.get("i" + i);
				JsonRow jsonRow = new JsonRow(row, map_columns);
				rows.add(jsonRow);
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public JsonRow getRow(int i) {
		return rows.get(i);
	}

	public int size() {
		return rows.size();
	}

	public JsonColumns getClumns() {
		return columns;
	}
}
