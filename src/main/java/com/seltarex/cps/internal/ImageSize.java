/*
 * Chooses which image variant to request, based on screen width or image width. It also supplies
 * the size name that AppDto fills into its URL templates.
 */
package com.seltarex.cps.internal;

import android.content.Context;

public enum ImageSize
{
	PHONE("phone"),
	TABLET("tablet"),
	TABLETX2("tabletx2"),
	;

	private static final int
			TABLET_MIN_WIDTH = 728,
			INTERSTITIAL_TABLET_MIN_WIDTH = 210,
			INTERSTITIAL_TABLET2X_MIN_WIDTH = 420,
			FULLSCREEN_WIDTH_PHONE = 240,
			FULLSCREEN_WIDTH_TABLET = 480;

	private String name;

	ImageSize(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public static ImageSize createInstance(Context context)
	{
		final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		return screenWidth >= TABLET_MIN_WIDTH ? TABLET : PHONE;
	}

	public static ImageSize createInstanceForInterstitialLogo(Context context)
	{
		final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		// The thresholds are doubled: a width over 840 px gives TABLETX2, a width over 420 px
		// gives TABLET, and anything smaller gives PHONE, so 800 px picks TABLET.
		return screenWidth > INTERSTITIAL_TABLET2X_MIN_WIDTH * 2 ? TABLETX2 :
				screenWidth > INTERSTITIAL_TABLET_MIN_WIDTH * 2 ? TABLET : PHONE;
	}

	public static ImageSize createInstanceForFullscreen(int imageWidth)
	{
		// A 300 px image is at least 240 but under 480, so it maps to TABLET.
		return imageWidth < FULLSCREEN_WIDTH_PHONE ? PHONE :
				imageWidth < FULLSCREEN_WIDTH_TABLET ? TABLET : TABLETX2;
	}
}
