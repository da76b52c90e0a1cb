/*
 * Fetches promotion data through requests from the shared CpsRequestFactory. List and
 * app-of-the-day results are kept in CpsCache under keys built from the user's email and premium
 * flag. A list fetch also records the external-ads percentage that gates interstitials, and
 * interstitials are always requested fresh. Callers of app-of-the-day loading share one in-flight
 * request, and after a success, new requests are blocked for a capping period held in static
 * state.
 */
package com.seltarex.cps.internal;

import android.os.Looper;
import android.util.Log;

import com.seltarex.cps.CpsController;
import com.seltarex.cps.CpsUserInfo;
import com.seltarex.cps.internal.request.CpsAppOfTheDayResult;
import com.seltarex.cps.internal.request.CpsInterstitialResult;
import com.seltarex.cps.internal.request.CpsListResult;
import com.seltarex.cps.internal.request.CpsRequestFactory;
import com.seltarex.cps.internal.request.CpsRequestListener;
import com.seltarex.cps.internal.request.CpsResult;

import de.raltatia.photon.requestvolley.ApiRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class CpsRepository
{

	private static final String TAG = "CpsRepository";

	public interface OnFetchedListener<T>
	{
		void onFetched(T result);

		void onFailed();
	}

	private static final String CACHE_KEY_APP_OF_THE_DAY = "cpsappoftheday";
	private static final String CACHE_KEY_LIST = "cpslist";
	/**
	 * Wall-clock milliseconds until which loadAppOfTheDay refuses new requests; 0 means no cap has
	 * been set.
	 */
	private static long aotdCappedUntil = 0;
	/**
	 * Percentage of interstitial attempts to deny. It stays 0, denying none, until a list arrives
	 * from the network; cache hits never update it.
	 */
	private static int externalAdsPercentage = 0;
	/**
	 * Collects the callers waiting on the pending app-of-the-day request. It empties itself when
	 * the request completes, which is how loadAppOfTheDay knows that no request is running.
	 */
	private RequestListenerAggregate<CpsAppOfTheDayResult> currentAotdListener;

	/*
	 * Methods for accessing CPS data longterm (e.g. showing the list).
	 */

	public static void fetchList(CpsUserInfo userInfo, OnFetchedListener<CpsListResult> listener)
	{
		final String email = userInfo.getEmail();
		final boolean isPremium = userInfo.isPremium();
		final String cacheKey = buildKey(CACHE_KEY_LIST, email, isPremium);

		// Only a live entry of the right type counts as a hit. An expired entry comes back as null
		// and leads to a network request.
		final Object cacheContentList = CpsCache.getInstance().get(cacheKey);
		if (cacheContentList instanceof CpsListResult)
		{
			// cache contains up-to-date list result, return that instead of doing HTTP request
			Log.d(TAG, "fetchList -- CACHE HIT");
			listener.onFetched((CpsListResult) cacheContentList);
		}
		else
		{
			// cache empty or invalid, do request
			Log.d(TAG, "fetchList -- CACHE MISS");
			final ApiRequest<CpsListResult> request = getRequestFactory().createListRequest(email, isPremium, new CpsRequestListener<CpsListResult>()
			{
				@Override
				public void onFail()
				{
					listener.onFailed();
				}

				@Override
				public void onSuccess(CpsListResult result)
				{
					// put successful result into cache
					CpsCache.getInstance().put(cacheKey, result);

					externalAdsPercentage = result.getExternalAdsPercentage();

					listener.onFetched(result);
				}
			});
			request.execute();
		}
	}

	public void loadAppOfTheDay(CpsUserInfo userInfo, final OnFetchedListener<CpsAppOfTheDayResult> listener)
	{
		final String email = userInfo.getEmail();
		final boolean isPremium = userInfo.isPremium();
		final String cacheKey = buildKey(CACHE_KEY_APP_OF_THE_DAY, email, isPremium);

		final Object cachedResult = CpsCache.getInstance().get(cacheKey);
		// A cached result is returned even while capped, because capping only blocks new requests.
		if (cachedResult instanceof CpsAppOfTheDayResult)
		{
			listener.onFetched((CpsAppOfTheDayResult) cachedResult);
		}
		else if (System.currentTimeMillis() < aotdCappedUntil)
		{
			// app of the day is still capped...
			Log.d("CpsAppOfTheDay", "capping");
			listener.onFailed();
		}
		else
		{
			boolean doRequest = false;

			// aggregate all requests for app of the day using a RequestListenerAggregate
			if (currentAotdListener == null || currentAotdListener.isEmpty())
			{
				doRequest = true;

				currentAotdListener = new RequestListenerAggregate<CpsAppOfTheDayResult>();

				currentAotdListener.add(new CpsRequestListener<CpsAppOfTheDayResult>()
				{
					@Override
					public void onSuccess(CpsAppOfTheDayResult result)
					{
						Log.d(TAG, "loadAppOfTheDay -- LOADED");

						CpsCache.getInstance().put(cacheKey, result);
						// Capping minutes become seconds and then milliseconds, so 30 minutes
						// gives 1800 seconds and a block of 1,800,000 ms.
						aotdCappedUntil = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(result.getCappingMinutes() * 60);
					}

					@Override
					public void onFail()
					{
						// do not update aotdCappedUntil timestamp, so next time request will be issued quickly
					}
				});
			}

			currentAotdListener.add(new CpsRequestListener<CpsAppOfTheDayResult>()
			{
				@Override
				public void onSuccess(CpsAppOfTheDayResult result)
				{
					listener.onFetched(result);
				}

				@Override
				public void onFail()
				{
					listener.onFailed();
				}
			});

			if (doRequest)
			{
				final ApiRequest<CpsAppOfTheDayResult> request = getRequestFactory().createAppOfTheDayRequest(email, isPremium, currentAotdListener);
				request.execute();
			}
		}
	}

	/*
	 * Methods for accessing cached CPS data.
	 */

	private static void throwIfNotMainThread()
	{
		// Compares the current thread's looper with the main looper and throws on any other
		// thread.
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			throw new IllegalStateException("AppOfTheDay Loader must be loaded from the main thread.");
		}
	}

	/**
	 * Reads the cache only and never issues a request, so it returns null on a miss or an expired
	 * entry.
	 */
	public static CpsAppOfTheDayResult getAppOfTheDay(CpsUserInfo userInfo)
	{
		final String email = userInfo.getEmail();
		final boolean isPremium = userInfo.isPremium();
		final String cacheKey = buildKey(CACHE_KEY_APP_OF_THE_DAY, email, isPremium);

		CpsAppOfTheDayResult result = null;

		final Object cachedResult = CpsCache.getInstance().get(cacheKey);
		if (cachedResult instanceof CpsAppOfTheDayResult)
		{
			Log.d(TAG, "getAppOfTheDay -- CACHE HIT");
			result = (CpsAppOfTheDayResult) cachedResult;
		}
		else
		{
			Log.d(TAG, "getAppOfTheDay -- CACHE MISS");
		}

		return result;
	}

	public static void removeAppOfTheDay(CpsUserInfo userInfo)
	{
		final String email = userInfo.getEmail();
		final boolean isPremium = userInfo.isPremium();
		final String cacheKey = buildKey(CACHE_KEY_APP_OF_THE_DAY, email, isPremium);
		// Removing the entry leaves the cap in place, so loadAppOfTheDay keeps failing until
		// aotdCappedUntil passes.
		CpsCache.getInstance().remove(cacheKey);
	}

	/*
	 * Methods for accessing short-lived CPS data (e.g. interstitial).
	 * These are not cached.
	 */

	public static void fetchInterstitial(CpsUserInfo userInfo, final OnFetchedListener<CpsInterstitialResult> listener)
	{
		Log.d(TAG, "fetchInterstitial -- NO CACHE");

		// nextInt(100) gives 0 to 99, so a percentage of 30 denies 0 to 29, about 30 percent of
		// attempts. A value of 0 denies none and 100 denies all.
		int random = new Random().nextInt(100);
		if (random < externalAdsPercentage)
		{
			Log.d(TAG, "fetchInterstitial -- denied due to externalAdsPercentage");
			listener.onFailed();
		}
		else
		{
			final String email = userInfo.getEmail();
			final boolean isPremium = userInfo.isPremium();

			final ApiRequest<CpsInterstitialResult> request = getRequestFactory().createInterstitialRequest(email, isPremium, new CpsRequestListener<CpsInterstitialResult>()
			{
				@Override
				public void onSuccess(CpsInterstitialResult result)
				{
					listener.onFetched(result);
				}

				@Override
				public void onFail()
				{
					listener.onFailed();
				}
			});
			request.execute();
		}
	}

	/**
	 * Passes one request's outcome to every added listener in the order they were added, removing
	 * each after it is called.
	 */
	private static class RequestListenerAggregate<T extends CpsResult> extends CpsRequestListener<T>
	{
		private final List<CpsRequestListener<T>> listeners = new ArrayList<CpsRequestListener<T>>(2);

		public boolean isEmpty()
		{
			return listeners.isEmpty();
		}

		public void add(CpsRequestListener<T> requestListener)
		{
			listeners.add(requestListener);
		}

		@Override
		public void onSuccess(T result)
		{
			final Iterator<CpsRequestListener<T>> iter = listeners.iterator();
			while (iter.hasNext())
			{
				iter.next().onSuccess(result);
				iter.remove();
			}
		}

		@Override
		public void onFail()
		{
			final Iterator<CpsRequestListener<T>> iter = listeners.iterator();
			while (iter.hasNext())
			{
				iter.next().onFail();
				iter.remove();
			}
		}
	}

	private static CpsRequestFactory getRequestFactory()
	{
		return CpsController.getInstance().getRequestFactory();
	}

	/**
	 * Keys take the form cpslist_, then the email, then _true or _false. A null email is
	 * concatenated as the text null.
	 */
	protected static String buildKey(String key, String email, boolean isPremium)
	{
		// put email and premium in the cache key, so different cached contents
		// can be held for different users and states
		return key + "_" + email + "_" + isPremium;
	}
}
