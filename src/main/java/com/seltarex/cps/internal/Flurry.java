/*
 * Sends analytics events through FlurryAgent. Clicks and views are tagged with the app name and
 * with a Location, whose string value goes in the location parameter.
 */
package com.seltarex.cps.internal;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics implementation for Flurry.
 */
public class Flurry
{
	public static void trackCpsBarMoreClick()
	{
		FlurryAgent.logEvent("Cps_BarMoreClick");
	}

	public static void trackCpsClick(String appName, Location location)
	{
		final Map<String, String> params = new HashMap<String, String>(2);
		params.put("name", appName);
		params.put("location", location.getValue());

		FlurryAgent.logEvent("Cps_Click", params);
	}

	public static void trackCpsView(String appName, Location location)
	{
		final Map<String, String> params = new HashMap<String, String>(2);
		// The name parameter is left out when no name is given. The list view relies on this to
		// report only its location.
		if (appName != null)
		{
			params.put("name", appName);
		}
		params.put("location", location.getValue());

		FlurryAgent.logEvent("Cps_View", params);
	}

	public static void trackCpsListView()
	{
		trackCpsView(null, Location.LIST);
	}

	public static enum Location
	{
		APP_OF_THE_DAY("appOfTheDay"),
		INTERSTITIAL("interstitial"),
		DETAILS("details"),
		BAR("bar"),
		LIST("list");

		private String value;

		private Location(String value)
		{
			this.value = value;
		}

		public String getValue()
		{
			return value;
		}
	}


}
