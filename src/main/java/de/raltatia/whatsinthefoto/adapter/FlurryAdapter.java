/*
 * Static helpers forward named analytics events to FlurryAgent, some with a parameter map. The
 * four interstitial events are also debug-logged and counted in a process-wide map.
 * getInterstitialTrackingSummary renders that map as text, and the other events are only sent. The
 * counts live only in memory, start empty in each process and have no synchronization.
 */
package de.raltatia.whatsinthefoto.adapter;

import com.flurry.android.FlurryAgent;
import com.seltarex.logging.GLog;

import java.util.HashMap;
import java.util.Map;

public class FlurryAdapter {
	private static final String LOG_INTERSTITIAL_TAG = "FlurryInterstitialTracking";

	/**
	 * Keys are event names, and a key appears only after that event has been logged at least once.
	 */
	private static HashMap<String,Integer> interstitialTracking = new HashMap<>();

	public static void logInterstitialSlot() {
		FlurryAgent.logEvent("interstitialSlot");
		GLog.d(LOG_INTERSTITIAL_TAG, "interstitialSlot");
		String tracking = "interstitialSlot";
		// The first occurrence stores 1 and each later one adds 1, so three calls leave 3.
		if (interstitialTracking.containsKey(tracking)) {
			interstitialTracking.put(tracking, interstitialTracking.get(tracking) + 1);
		}
		else {
			interstitialTracking.put(tracking, 1);
		}
	}

	public static void logInterstitialFailedNoNetwork() {
		FlurryAgent.logEvent("interstitialFailedNoNetwork");
		GLog.d(LOG_INTERSTITIAL_TAG, "interstitialFailedNoNetwork");
		String tracking = "interstitialFailedNoNetwork";
		if (interstitialTracking.containsKey(tracking)) {
			interstitialTracking.put(tracking, interstitialTracking.get(tracking) + 1);
		}
		else {
			interstitialTracking.put(tracking, 1);
		}
	}

	public static void logAdInterstitialImpression() {
		FlurryAgent.logEvent("adInterstitialImpression");
		GLog.d(LOG_INTERSTITIAL_TAG, "adInterstitialImpression");
		String tracking = "adInterstitialImpression";
		if (interstitialTracking.containsKey(tracking)) {
			interstitialTracking.put(tracking, interstitialTracking.get(tracking) + 1);
		}
		else {
			interstitialTracking.put(tracking, 1);
		}
	}

	public static void logInterstitialAdNotReady() {
		FlurryAgent.logEvent("interstitialAdNotReady");
		GLog.d(LOG_INTERSTITIAL_TAG, "interstitialAdNotReady");
		String tracking = "interstitialAdNotReady";
		if (interstitialTracking.containsKey(tracking)) {
			interstitialTracking.put(tracking, interstitialTracking.get(tracking) + 1);
		}
		else {
			interstitialTracking.put(tracking, 1);
		}
	}
	
	public static String getInterstitialTrackingSummary() {
		StringBuilder sb = new StringBuilder();
		// HashMap iteration order is unspecified, so the lines come in no fixed order, each one
		// like "interstitialSlot: 2". An empty map gives an empty string.
		for (Map.Entry<String,Integer> e : interstitialTracking.entrySet()) {
			sb.append(e.getKey()).append(": ").append(e.getValue()).append("\n");
		}
		return sb.toString();
	}
	
	public static void logDidFacebookShare() {
		FlurryAgent.logEvent("didFacebookShare");
	}
	
	public static void logTryFacebookShare() {
		FlurryAgent.logEvent("tryFacebookShare");
	}

	/**
	 * The caller's map is passed on as the event's parameters.
	 */
	public static void logTryUseJoker(HashMap<String, String> params) {
		FlurryAgent.logEvent("tryusejoker", params);
	}

	public static void logTryLevel(HashMap<String, String> params) {
		FlurryAgent.logEvent("trylevel", params);
	}

	public static void logLevelCount(HashMap<String, String> params) {
		FlurryAgent.logEvent("Levelcount", params);
	}

	public static void logLevelDecadeCount(HashMap<String, String> params) {
		FlurryAgent.logEvent("LevelDecadecount", params);
	}

	public static void logCpsLightNegative() {
		FlurryAgent.logEvent("cpsLightNegative");
	}

	public static void logCpsLightPositive() {
		FlurryAgent.logEvent("cpsLightPositive");
	}

	public static void logCpsLightImpression() {
		FlurryAgent.logEvent("cpsLightImpression");
	}

}
