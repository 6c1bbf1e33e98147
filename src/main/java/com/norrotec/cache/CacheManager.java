/*
 * Looks up caches by name and lists the names it knows.
 */
package com.norrotec.cache;

import java.util.Collection;

public interface CacheManager {
	Cache getCache(String name);

	Collection<String> getCacheNames();
}
