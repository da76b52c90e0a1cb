/*
 * Base interstitial state with no ads: loading does nothing, showing finishes at once, and no
 * premium screen is offered. Subclasses override these steps, and this state is used as is for
 * premium users.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

public class InterstitialState {

	/**
	 * Static, so a click recorded by any state is seen by whichever state handles the next resume.
	 */
	protected static boolean isInterstitialClicked;

	protected InterstitialController interstitialController;

	public InterstitialState(InterstitialController interstitialController) {
		this.interstitialController = interstitialController;
	}

	public void load() {
		// no impl
	}

	public void tryShow() {
		interstitialController.callOnFinished();
	}

	public boolean showPremiumInterstitial() {
		return false;
	}

	/**
	 * The flag is cleared first, so a single click finishes the flow only once.
	 */
	public void finishOnResume() {
		if (isInterstitialClicked) {
			isInterstitialClicked = false;
			interstitialController.isInterstitialDismissed = true;
			interstitialController.callOnFinished();
		}
	}

}
