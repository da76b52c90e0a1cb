package com.seltarex.cps;

import android.app.Activity;

import com.seltarex.cps.internal.AppDto;
import com.seltarex.cps.internal.CpsRepository;
import com.seltarex.cps.internal.request.CpsInterstitialResult;

public class CpsInterstitial {

	private CpsController controller;
	private AppDto interstitialApp;
	private CpsOnReadyListener onReadyListener;
	
	public CpsInterstitial() {
		controller = CpsController.getInstance();
	}

	/**
	 * set the OnReadyListener to get notified when interstital is ready (or has failed)
	 */
	public void setOnReadyListener(CpsOnReadyListener onReadyListener) {
		this.onReadyListener = onReadyListener;
	}
	
	/**
	 * loads the interstitial<br>
	 * as soon as the interstitial is loaded, the listener gets notified
	 */
	public void load() {
		CpsUserInfo userInfo = controller.getUserInfo();
		if (!userInfo.isPremium()) {
			controller.getRepository().fetchInterstitial(userInfo,
					new CpsRepository.OnFetchedListener<CpsInterstitialResult>() {
				
				@Override
				public void onFetched(CpsInterstitialResult result) {
					interstitialApp = result.getApp();
					if (onReadyListener != null) {
						if (interstitialApp == null) {
							onReadyListener.onFailed();
						} else if (interstitialApp != null) {
							onReadyListener.onReady();
						}
					}
				}
				
				@Override
				public void onFailed() {
					if (onReadyListener != null) {
						onReadyListener.onFailed();
					}
				}
			});
		}
	}
	
	/**
	 * starts the interstitial
	 * onActivityResult is called with requestCode when interstitial is over
	 */
	public void showForResult(Activity activity, int requestCode) {
		CpsController.startInterstitialActivity(activity, interstitialApp, requestCode);
		interstitialApp = null;
	}
	
	/**
	 * after the interstitial was loaded, it is ready to show<br>
	 * the onReadyListener will be called immediately when this state is reached
	 */
	public boolean isReady() {
		return interstitialApp != null;
	}

}
