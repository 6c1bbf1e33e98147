/*
 * A key-value cache contract: values go in with or without a ttl, come out by one key or many, and
 * can be evicted singly or cleared.
 */
package com.norrotec.cache;

import java.util.Collection;
import java.util.Map;

public interface Cache {
	Object getNativeCache();

	void put(String key, Object value);

	void put(String key, Object value, int ttl);

	<T> T get(String key);

	<T> Map<String, T> getBulk(Collection<String> keys);

	void evict(String key);

	void clear();
}
