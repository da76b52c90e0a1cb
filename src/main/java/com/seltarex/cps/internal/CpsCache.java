/*
 * Keeps results in one process-wide map keyed by string, and each entry gets an expiry time when
 * it is stored. Expired entries are removed lazily: get drops them when they are accessed and
 * returns null. has and remove both go through get, so they treat an expired entry as absent.
 */
package com.seltarex.cps.internal;

import com.seltarex.cps.internal.request.CpsResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This is a generic application cache for allowing global caching of all cps request results.
 */
public class CpsCache
{
	private static CpsCache instance;

	public static CpsCache getInstance()
	{
		if (instance == null)
		{
			instance = new CpsCache();
		}

		return instance;
	}

	private Map<String, CacheEntry> cache;

	private CpsCache()
	{
		cache = Collections.synchronizedMap(new HashMap<String, CacheEntry>(3));
	}

	public void put(String key, Object data, int ttlSeconds)
	{
		cache.put(key, new CacheEntry(data, ttlSeconds));
	}

	public void put(String key, CpsResult data)
	{
		put(key, data, data.getTtlSeconds());
	}

	public Object get(String key)
	{
		Object data = null;
		final CacheEntry entry = cache.get(key);
		if (entry != null && entry.isExpired())
		{
			cache.remove(key);
		}
		else if (entry != null)
		{
			data = entry.getData();
		}

		return data;
	}

	public boolean has(String key)
	{
		return get(key) != null;
	}

	public Object remove(String key)
	{
		final Object object = get(key);
		cache.remove(key);

		return object;
	}

	public void clear()
	{
		cache.clear();
	}

	private static class CacheEntry
	{
		private Object data;
		private long validUntil;

		public CacheEntry(Object data, int ttlSeconds)
		{
			this.data = data;
			// A TTL of 60 sets the deadline 60000 ms ahead. A TTL of 0 makes the entry expired at
			// once, because isValid needs the deadline to be strictly in the future.
			validUntil = System.currentTimeMillis() + ttlSeconds * 1000;
		}

		public Object getData()
		{
			return data;
		}

		public boolean isValid()
		{
			return validUntil > System.currentTimeMillis();
		}

		public boolean isExpired()
		{
			return !isValid();
		}
	}
}
