package com.seltarex.cps;

import com.seltarex.cps.internal.AppDto;

public interface CpsCallbacks {

	/**
	 * Called when an image view of an app is being opened. Can be interpreted
	 * as an impression.
	 */
	void onCpsInterstitialView(AppDto app);

	/**
	 * Called when the CTA button in the CpsInterstial-View is being clicked. If this
	 * returns false, the default behavior to open the store link is done.
	 */
	boolean onCpsInterstitialCtaClicked(AppDto app);

	/**
	 * Called when the cancel button in the CpsInterstial-View is being clicked. If this
	 * returns false, the default behavior to close the CpsInterstial-View is done.
	 */
	boolean onCpsInterstitialCancelClicked(AppDto app);

	boolean onCpsBarClicked(AppDto app);

	boolean onCpsBarMoreClicked();

	boolean onFullscreenCtaClicked(AppDto app);

	boolean onFullscreenCancelClicked(AppDto app);

	boolean onCpsAppOfTheDayCtaClicked(AppDto app);

	boolean onCpsAppOfTheDayCancelClicked(AppDto app);

	boolean onCpsAppOfTheDayDetailsClicked(AppDto app);

}
