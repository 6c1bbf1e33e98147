package com.norrotec.json;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Jackson's ObjectMapper behind toJson and fromJson.
 */
public class JsonMapper {
	private static final JsonMapper instance = new JsonMapper();
	private final ObjectMapper mapper = new ObjectMapper();

	public static JsonMapper getInstance() {
		return instance;
	}

	/** The object as JSON, or null when it cannot be written. */
	public String toJson(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (IOException e) {
			return null;
		}
	}

	/** The object read from the JSON, or null when the text is empty or cannot be read. */
	public <T> T fromJson(String json, Class<T> clazz) {
		if (json == null || json.isEmpty()) {
			return null;
		}
		try {
			return mapper.readValue(json, clazz);
		} catch (IOException e) {
			return null;
		}
	}
}
