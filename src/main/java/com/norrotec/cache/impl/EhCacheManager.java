/*
 * Looks up a named cache in the wrapped Ehcache manager and wraps it in a new EhCache adapter on
 * every call. setCacheManager must run before getCache or getCacheNames.
 */
package com.norrotec.cache.impl;

import com.norrotec.cache.Cache;
import com.norrotec.cache.CacheManager;

import java.util.Collection;

import org.springframework.util.CollectionUtils;

public class EhCacheManager implements CacheManager {
	
	private net.sf.ehcache.CacheManager cacheManager;

	@Override
	public Cache getCache(String name) {
		net.sf.ehcache.Cache cache = cacheManager.getCache(name);
		
		if(cache == null){
			// A missing name raises an exception instead of returning null, so callers never
			// receive a null Cache.
			throw new NullPointerException("找不到名为:"+ name + "的Cache");
		}
		
		EhCache eh = new EhCache();
		eh.setCache(cache);
		return eh;
	}
	
	@Override
	public Collection<String> getCacheNames() {
		return CollectionUtils.arrayToList(this.cacheManager.getCacheNames());
	}

	public void destroy() throws Exception {
	}

	public void setCacheManager(net.sf.ehcache.CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}
}
