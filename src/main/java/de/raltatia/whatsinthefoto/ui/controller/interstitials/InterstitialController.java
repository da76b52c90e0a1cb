/*
 * Coordinates interstitial ads for one activity through a swappable state object. InitialState
 * loads ads, PreparingState decides whether and what to show, and the base InterstitialState, used
 * for premium users, shows nothing. Public load() and tryShow() delegate to the current state.
 * Every ad outcome ends in callOnFinished, which may start a premium screen, resets to a fresh
 * state after a dismissal, and tells the listener. The activity, handler and tracking adapter are
 * only set when the bound activity is created, so load() and the states depend on that callback
 * having run.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.seltarex.cps.CpsInterstitial;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.ads.DefaultActivityLifecycleListener;
import de.raltatia.whatsinthefoto.ads.VideoInterstitialTrackingAdapter;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import javax.inject.Inject;

public class InterstitialController {

	public interface InterstitialListener {
		void onFinished();
	}

	/**
	 * Request code used by both the premium screen and the CPS ad. onActivityResult turns its
	 * result back into callOnFinished.
	 */
	protected static final int REQUEST_INTERSTITIAL = 1001;
	/**
	 * These statics are shared by all controllers. The counter rises through
	 * incCountOfLevelsWithoutAds and returns to zero in reset(). The flag turns true after the
	 * first dismissal and never turns false again in this code.
	 */
	static int countOfLevelsWithoutAds;
	static boolean isAfterFirstAd = false;

	@Inject Tracker tracker;
	@Inject FlavorConfig flavorConfig;
	@Inject SettingsStorage settings;
	@Inject DatabaseAdapter database;

	private FrameLayout flLoadingIndicator;
	private InterstitialListener interstitialListener;

	WhatsInTheFotoActivity activity;

	Handler loadInterstitialHandler;
	/**
	 * PreparingState posts this after starting an ad. If the activity still has focus after that
	 * delay, the ad never appeared, so the MoPub reference is dropped and the flow finishes as if
	 * the ad was dismissed.
	 */
	final Runnable abortInterstitialViewRunnable = new Runnable() {
		@Override
		public void run() {
			// We know for sure that the interstitial ad view is not
			// visible, since it would have stolen the window focus.
			if (activity.hasWindowFocus()) {
				tracker.logAdInterstitialReadyButAborted();
				if (mopubInterstitial != null) {
					mopubInterstitial = null;
				}
				isInterstitialDismissed = true;
				callOnFinished();
			}
		}
	};

	MoPubInterstitial mopubInterstitial;
	InterstitialAd admobInterstitial;
	CpsInterstitial cpsInterstitial;

	boolean hasPremiumInterstitial;
	boolean isInterstitialDismissed;

	protected InterstitialState interstitialState;

	VideoInterstitialTrackingAdapter videoInterstitialTrackingAdapter;

	public InterstitialController(final WhatsInTheFotoActivity activity, FrameLayout loadingIndicator) {
		this.flLoadingIndicator = loadingIndicator;
		// Injection must come before initInterstitialState, because isPremium() reads the injected
		// settings.
		Components.getApplicationComponent().inject(this);
		initInterstitialState();
		activity.bindComponentToLifecycle(new LifeCycleListener());
	}

	public void setInterstitialListener(InterstitialListener interstitialListener) {
		this.interstitialListener = interstitialListener;
	}

	public void incCountOfLevelsWithoutAds() {
		countOfLevelsWithoutAds++;
	}

	public void load() {
		interstitialState.load();
	}

	public void tryShow() {
		interstitialState.tryShow();
	}

	void setInterstitialState(InterstitialState interstitialState) {
		this.interstitialState = interstitialState;
	}

	void hideLoadingIndicator() {
		flLoadingIndicator.setVisibility(View.GONE);
	}

	void showLoadingIndicator() {
		flLoadingIndicator.setVisibility(View.VISIBLE);
	}

	protected void initInterstitialState() {
		// Premium users get the base state, whose load does nothing and whose tryShow finishes at
		// once.
		this.interstitialState = isPremium() ? new InterstitialState(this) : new InitialState(this);
	}

	protected void destroy() {
		cpsInterstitial = null;
		if (mopubInterstitial != null) {
			mopubInterstitial.destroy();
			mopubInterstitial = null;
		}
	}

	/**
	 * When an ad was dismissed and no AdMob object exists, the state may start the premium screen.
	 * In that case the listener is held back. That screen's result comes back with
	 * REQUEST_INTERSTITIAL and calls this again, and because reset() has cleared the dismissed
	 * flag, the second call only notifies the listener.
	 */
	protected void callOnFinished() {
		loadInterstitialHandler.removeCallbacks(abortInterstitialViewRunnable);
		flLoadingIndicator.setVisibility(View.GONE);

		boolean isPremiumInterstitialShown = false;
		if(isInterstitialDismissed) {
			if (admobInterstitial == null) {
				isPremiumInterstitialShown = interstitialState.showPremiumInterstitial();
			}
			reset();
		}

		if(interstitialListener != null && !isPremiumInterstitialShown) {
			interstitialListener.onFinished();
		}
	}

	public static int getMinLevelForAds() {
		final WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		return app.getConfig().getMinLevelForInterstitial();
	}

	protected boolean isPremium() {
		return settings.isPremium();
	}

	/**
	 * The new InitialState does not load by itself. Ads are fetched again only after load() is
	 * called.
	 */
	void reset() {
		countOfLevelsWithoutAds = 0;
		if (!isAfterFirstAd) {
			isAfterFirstAd = true;
		}
		isInterstitialDismissed = false;

		initInterstitialState();
	}

	private class LifeCycleListener extends DefaultActivityLifecycleListener {

		@Override
		public void onCreateActivity(Activity activity) {
			InterstitialController.this.activity = (WhatsInTheFotoActivity) activity;
			// A Handler created without arguments binds to the calling thread's looper, here the
			// thread delivering the activity callback.
			loadInterstitialHandler = new Handler();
			videoInterstitialTrackingAdapter = VideoInterstitialTrackingAdapter.getInstance();

			flLoadingIndicator.setVisibility(View.GONE);

			load();
		}

		@Override
		public void onPauseActivity(Activity activity) {
			flLoadingIndicator.setVisibility(View.GONE);
			
			if (videoInterstitialTrackingAdapter.isVideoInterstitial()) {
				tracker.logAdInterstitialVideoDelay(videoInterstitialTrackingAdapter.getAdNetwork(), videoInterstitialTrackingAdapter.getDelay());
			}
		}

		@Override
		public void onResumeActivity(Activity activity) {
			// InitialState always finishes here. The other states finish only if an ad click was
			// recorded.
			interstitialState.finishOnResume();
		}

		@Override
		public void onDestroyActivity(Activity activity) {
			destroy();
		}

		@Override
		public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
			if(requestCode == REQUEST_INTERSTITIAL) {
				callOnFinished();
				// Returning true marks the result as consumed by this controller.
				return true;
			}
			return false;
		}
	}

}
