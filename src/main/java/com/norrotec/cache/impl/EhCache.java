/*
 * Adapts an Ehcache cache to the project's Cache interface by wrapping each value in an Element on
 * write and unwrapping it with getObjectValue on read. Every method uses the wrapped cache field,
 * so setCache must be called before any other method.
 */
package com.norrotec.cache.impl;

import com.norrotec.cache.Cache;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.sf.ehcache.Element;

public class EhCache implements Cache {
	
	private net.sf.ehcache.Cache cache;
	
	@Override
	public Object getNativeCache() {
		return cache;
	}

	@Override
	public void put(String key, Object value) {
		cache.put(new Element(key, value));
	}
	
	@Override
	public void put(String key, Object value, int ttl) {
		// The fifth Element argument is the time-to-live in seconds, and the null eternal and idle
		// settings leave those to the cache's own configuration.
		cache.put(new Element(key, value, null, null, ttl));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(String key) {
		Element ele = this.cache.get(key);
		
		// The cast is unchecked, so a wrong T fails with a ClassCastException where the caller
		// assigns the result, not here.
		return ele == null ? null : (T) ele.getObjectValue();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> Map<String, T> getBulk(Collection<String> keys) {
		// The result has one entry per distinct requested key, because a repeated key just
		// overwrites the same HashMap entry.
		Map<String, T> map = new HashMap<String, T>();
		
		T value;
		Element element;
		for (String vkey : keys) {
			element = cache.get(vkey);
			// 缓存中不存在的key对应null
			value = element == null ? null : (T) element.getObjectValue();
			map.put(vkey, value);
		}
		
		return map;
	}
			

	@Override
	public void evict(String key) {
		this.cache.remove(key);
	}

	@Override
	public void clear() {
		this.cache.removeAll();
	}

	public void setCache(net.sf.ehcache.Cache cache) {
		this.cache = cache;
	}
	
}
