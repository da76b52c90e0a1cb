/*
 * Sets up and loads the interstitial ads for a non-premium user, then hands control to a preparing
 * state that decides when to show them. load() switches the controller to PreparingState at once
 * and then posts a runnable that loads the ad sources on the controller's handler. The runnables
 * and MoPub listener created here keep pointing at this object, so a MoPub load failure is routed
 * back to onFailed here even after the state has changed. A random draw, made on each full load,
 * decides whether a premium screen may follow a dismissed ad.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import android.app.Activity;
import android.util.Log;

import com.seltarex.cps.CpsInterstitial;
import com.seltarex.cps.CpsOnReadyListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.config.RemoteConfig;

public class InitialState extends InterstitialState {

	private static final String MOPUB_TEST_AD_ID = "YOUR_MOPUB_TEST_AD_UNIT_ID";
	private static final String MOPUB_AD_ID = "YOUR_MOPUB_AD_UNIT_ID";

	/**
	 * Delay in milliseconds before a failed MoPub load is retried.
	 */
	private static final int RETRY_LOAD_TIMESPAN = 5000; // 5 seconds

	// A percentage of 100 will always enable the premium interstitial
	private int premiumInterstitialPercent;

	public InitialState(InterstitialController interstitialController) {
		super(interstitialController);
	}

	@Override
	public void load() {
		final WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		final RemoteConfig.ConfigData config = app.getConfig();

		// The state is switched before any ad loads, so a tryShow() that arrives while loading is
		// already handled by PreparingState.
		switchToPreparingState();
		interstitialController.videoInterstitialTrackingAdapter.setVideoInterstitial(false);

		// A percentage of 100 will always enable the premium interstitial
		premiumInterstitialPercent = config.getPremiumInterstitialPercent();

		// Loading runs later as a posted message, so it is cancelled if onFailed removes it before
		// it runs.
		interstitialController.loadInterstitialHandler.post(interstitialLoadRunnable);
	}

	protected void switchToPreparingState() {
		interstitialController.setInterstitialState(new PreparingState(interstitialController));
	}

	@Override
	public void finishOnResume() {
		interstitialController.callOnFinished();
	}

	private void loadInterstitials() {
		// Get a random number from 0 to 100 and check if its smaller than the setup percentage
		if(Math.random() * 100.0 < premiumInterstitialPercent) {
			interstitialController.hasPremiumInterstitial = true;
		}
		if (interstitialController.flavorConfig.isCPSEnabled()) {
			loadCps();
		}

		loadAds();
	}

	protected void loadAds() {
		loadAdmob();
		loadMopub();
	}

	private final Runnable interstitialLoadRunnable = new Runnable() {
		@Override
		public void run() {
			loadInterstitials();
		}
	};

	/**
	 * Used after a failure. If a MoPub object exists, only that object reloads. Otherwise the full
	 * load runs again, including a new premium draw and new AdMob and CPS objects.
	 */
	private final Runnable interstitialRetryLoadRunnable = new Runnable() {
		@Override
		public void run() {
			if (interstitialController.mopubInterstitial != null) {
				interstitialController.mopubInterstitial.load();
				Log.d("Interstitial", "mopubInterstitial.load()");
			} else {
				loadInterstitials();
			}
		}
	};

	private void loadAdmob() {
		// With a minimum level of 5 and a stored level of 3, the AdMob object becomes null.
		// InterstitialController.callOnFinished only offers the premium screen when this field is
		// null.
		if (interstitialController.database.getLevel() < InterstitialController.getMinLevelForAds()) {
			interstitialController.admobInterstitial = null;
		} else {
			interstitialController.admobInterstitial = new InterstitialAd(interstitialController.activity);
			final InterstitialAd admobInterstitial = interstitialController.admobInterstitial;
			admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
			admobInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					interstitialController.isInterstitialDismissed = true;
					interstitialController.callOnFinished();
				}
			});
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("YOUR_TEST_DEVICE_ID")
					.build();
			admobInterstitial.loadAd(adRequest);
		}
	}

	private void loadMopub() {
		final Activity activity = interstitialController.activity;
		// The previous MoPub object is destroyed before the controller's field is replaced.
		if (interstitialController.mopubInterstitial != null) {
			interstitialController.mopubInterstitial.destroy();
		}

		final MoPubInterstitial mopubInterstitial = new MoPubInterstitial(activity, MOPUB_AD_ID);
		interstitialController.mopubInterstitial = mopubInterstitial;
		mopubInterstitial.setTesting(false);
		mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				Log.d("Interstitial", "onInterstitialLoaded");
			}
			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
				Log.d("Interstitial", "onInterstitialFailed");
				// Each MoPub failure hides the loading indicator and schedules one retry.
				onFailed();
			}
			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {
				Activity activity = interstitial.getActivity();
				interstitialController.tracker.callStartSession(activity);
			}
			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial) {
				interstitialController.isInterstitialDismissed = true;
				interstitialController.callOnFinished();
			}
			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial) {
				// The flag is static in InterstitialState. finishOnResume reads it when the app
				// comes back after the click.
				isInterstitialClicked = true;
			}
		});
		mopubInterstitial.load();
		Log.d("Interstitial", "mopubInterstitial.load()");
	}

	private void loadCps() {
		final CpsInterstitial cpsInterstitial = new CpsInterstitial();
		interstitialController.cpsInterstitial = cpsInterstitial;
		cpsInterstitial.setOnReadyListener(new CpsOnReadyListener() {
			@Override public void onReady() {}
			@Override public void onFailed() {}
		});
		cpsInterstitial.load();
	}

	/**
	 * Both pending runnables are removed before posting, so repeated failures leave a single retry
	 * queued five seconds after the last one.
	 */
	protected void onFailed() {
		interstitialController.hideLoadingIndicator();

		// reschedule load timer
		interstitialController.loadInterstitialHandler.removeCallbacks(interstitialLoadRunnable);
		interstitialController.loadInterstitialHandler.removeCallbacks(interstitialRetryLoadRunnable);
		interstitialController.loadInterstitialHandler.postDelayed(interstitialRetryLoadRunnable, RETRY_LOAD_TIMESPAN);
	}

}
