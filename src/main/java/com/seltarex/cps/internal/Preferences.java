/*
 * Persists per-app view counters, a comma-joined list of installed app ids and a device UUID in
 * one private SharedPreferences file, which is looked up again on each access. Counters are keyed
 * by a prefix plus the app id, so app 42 has separate app-of-the-day and interstitial entries.
 * Every write is committed synchronously. The synchronized methods lock only the instance they are
 * called on, so two Preferences objects do not exclude each other.
 */
package com.seltarex.cps.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.UUID;

public class Preferences {

	private static final String PREFERENCES_NAME = "cps_preferences";

	private static final String KEY_APP_OF_THE_DAY_VIEWS = "key_aotd_";

	private static final String KEY_INTERSTITIAL_VIEWS = "key_interstitial_";

	private static final String KEY_INSTALLED_APP_IDS = "key_app_ids";

	private static final String KEY_UUID = "key_uuid";

	private Context context;

	public Preferences(Context context) {
		this.context = context;
	}

	public synchronized void storeInstalledIds(
			ArrayList<Integer> installedAppIds) {
		// The list is stored as text, so the ids 3 and 7 become "3,7".
		getSharedPreferences()
				.edit()
				.putString(KEY_INSTALLED_APP_IDS,
						TextUtils.join(",", installedAppIds)).commit();
	}

	public synchronized ArrayList<Integer> getStoredInstalledIds() {
		// A missing or empty value splits into one empty string, which the loop skips, so an empty
		// list comes back; "3,7" reads back as [3, 7].
		String[] ids = getSharedPreferences().getString(KEY_INSTALLED_APP_IDS,
				"").split(",", 0);
		ArrayList<Integer> result = new ArrayList<Integer>(ids.length);
		for (int i = 0; i < ids.length; i++) {
			if (!"".equals(ids[i])) {
				result.add(Integer.valueOf(ids[i]));
			}
		}
		return result;
	}

	public int getAppOfTheDayViews(int appId) {
		return getCount(getAppOfTheDayViewsKey(appId));
	}

	public int getInterstitialViews(int appId) {
		return getCount(getInterstitialViewsKey(appId));
	}

	private int getCount(String key) {
		return getSharedPreferences().getInt(key, 0);
	}

	public synchronized void incrementAppOfTheDayViews(int appId) {
		incrementCount(getAppOfTheDayViewsKey(appId));
	}

	public synchronized void incrementInterstitialViews(int appId) {
		incrementCount(getInterstitialViewsKey(appId));
	}

	/**
	 * The read and the write are separate steps and rely on the synchronized callers to stay
	 * consistent; a missing key counts as 0, so the first increment stores 1.
	 */
	private void incrementCount(String key) {
		SharedPreferences preferences = getSharedPreferences();
		int views = preferences.getInt(key, 0);
		views++;
		preferences.edit().putInt(key, views).commit();
	}

	private SharedPreferences getSharedPreferences() {
		return context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	private static String getAppOfTheDayViewsKey(int appId) {
		return KEY_APP_OF_THE_DAY_VIEWS + appId;
	}

	private static String getInterstitialViewsKey(int appId) {
		return KEY_INTERSTITIAL_VIEWS + appId;
	}

	/**
	 * @return the unique identifier representing this particular device
	 */
	public synchronized String getUUID() {
		String uuidString = getSharedPreferences().getString(KEY_UUID, null);

		// The first call generates and commits a random UUID, and later calls return that stored
		// value, so the identifier stays the same across calls.
		if (uuidString == null) {
			UUID uuid = UUID.randomUUID();
			uuidString = uuid.toString();
			storeUuid(uuidString);
		}

		return uuidString;
	}

	private void storeUuid(String uuidString) {
		getSharedPreferences().edit().putString(KEY_UUID, uuidString).commit();
	}
}
