package com.seltarex.cps;

public interface CpsOnReadyListener {
	/** called when the interstitial is loaded and can be shown */
	void onReady();
	void onFailed();
}
