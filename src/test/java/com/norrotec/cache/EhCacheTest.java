/*
 * Wraps a native Ehcache manager in EhCacheManager and checks the Cache facade. It covers single
 * and bulk reads, per-entry lifetimes, eviction, clearing, and the error for an unknown cache
 * name. The native manager is built in code with one cache named "users" and is shut down in
 * finally.
 */
package com.norrotec.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norrotec.cache.impl.EhCacheManager;

import java.util.Arrays;
import java.util.Map;

import net.sf.ehcache.config.CacheConfiguration;
import net.sf.ehcache.config.Configuration;

import org.junit.Test;

public class EhCacheTest {

	@Test
	public void putGetBulkEvictClearAndTtl() throws Exception {
		Configuration config = new Configuration().name("tests")
				.cache(new CacheConfiguration("users", 100));
		net.sf.ehcache.CacheManager native_ = new net.sf.ehcache.CacheManager(config);
		EhCacheManager manager = new EhCacheManager();
		manager.setCacheManager(native_);
		try {
			assertEquals(Arrays.asList("users"), manager.getCacheNames());
			Cache cache = manager.getCache("users");
			assertTrue(cache.getNativeCache() instanceof net.sf.ehcache.Cache);
			cache.put("a", 1);
			cache.put("b", "two");
			// The third argument is a lifetime in seconds.
			cache.put("short", "x", 1);
			assertEquals(Integer.valueOf(1), cache.<Integer>get("a"));
			Map<String, Object> bulk = cache.getBulk(Arrays.asList("a", "b", "c"));
			assertEquals("two", bulk.get("b"));
			// Bulk reads return an entry for every requested key, with null for misses.
			assertTrue(bulk.containsKey("c"));
			assertNull(bulk.get("c"));
			Object plain = new Object();
			cache.put("plain", plain);
			// An object that is not Serializable still comes back, as the same instance.
			assertEquals(plain, cache.getBulk(Arrays.asList("plain")).get("plain"));
			// Sleeping for over two seconds lets the one-second entry expire with margin.
			Thread.sleep(2100);
			assertNull(cache.get("short"));
			cache.evict("a");
			assertNull(cache.get("a"));
			cache.clear();
			assertNull(cache.get("b"));
			try {
				manager.getCache("nothing");
				fail();
			} catch (NullPointerException e) {
				// An unknown name is reported as a NullPointerException carrying the cache name in
				// its message.
				assertEquals("找不到名为:nothing的Cache", e.getMessage());
			}
		} finally {
			native_.shutdown();
		}
	}
}
