/*
 * Decides when a loaded interstitial is shown, which ad source is used, and what gets tracked.
 * tryShow() checks whether an ad is due, handles the offline case, shows a ready ad, and arms the
 * controller's abort timer. The result of that check is stored so that showPremiumInterstitial,
 * called later from InterstitialController.callOnFinished, only offers the premium screen for an
 * ad slot that was actually due. The timing checks read remote config, the stored level and the
 * controller's static counters.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

import android.app.Activity;
import android.content.Intent;

import com.seltarex.cps.CpsInterstitial;
import com.mopub.mobileads.MoPubInterstitial;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.config.RemoteConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Premium;

public class PreparingState extends InterstitialState {

	// Time the interstitial gets to take the window focus before it is aborted
	private static final int INTERSTITIAL_START_TIMEOUT = 3000;

	private final DatabaseAdapter database;

	/**
	 * Set on each non-premium tryShow() and read later by showPremiumInterstitial.
	 */
	private boolean shouldShowInterstitial;

	public PreparingState(InterstitialController interstitialController) {
		super(interstitialController);
		database = interstitialController.database;
	}

	@Override
	public void tryShow() {

		if (interstitialController.isPremium()) {
			interstitialController.callOnFinished();
		} else {
			// Only isAdTime decides whether an ad is shown. The other two results only choose
			// which slots and failures are logged.
			shouldShowInterstitial = isAdTime();
			final boolean shouldShowOldInterstitial = isAdOnTime();
			final boolean shouldShowNewInterstitial = isReadyForAds();

			final Tracker tracker = interstitialController.tracker;

			if (shouldShowNewInterstitial) {
				tracker.logAdInterstitialSlot();
			}
			if (shouldShowOldInterstitial) {
				tracker.logNewAdInterstitialSlot();
			}
			if (shouldShowInterstitial) {
				WhatsInTheFoto app = WhatsInTheFoto.getInstance();
				// When offline, the flow only continues if a MoPub ad is already ready. Otherwise
				// it finishes at once.
				if (!app.isOnline()) {
					if (!hasMopubInterstitial()) {
						// no interstitial due to network failure
						if (shouldShowOldInterstitial) {
							tracker.logAdInterstitialFailedNoNetwork();
						}
						interstitialController.callOnFinished();
						return;
					} else {
						tracker.logAdInterstitialNoNetworkButReady();
					}
				}
				// Only CPS and MoPub readiness is checked here. An AdMob ad is therefore shown
				// only when one of those two is also ready, because showInterstitialIfReady tries
				// AdMob first.
				if (hasInterstitial()) {
					interstitialController.showLoadingIndicator();
					showInterstitialIfReady();
					interstitialController.loadInterstitialHandler.postDelayed(interstitialController.abortInterstitialViewRunnable, INTERSTITIAL_START_TIMEOUT);
				} else {
					if (shouldShowOldInterstitial) {
						tracker.logAdInterstitialNotReady();
					}
					interstitialController.callOnFinished();
				}
			} else {
				interstitialController.callOnFinished();
			}
		}
	}

	@Override
	public boolean showPremiumInterstitial() {

		boolean shown = false;

		if(!interstitialController.isPremium() && shouldShowInterstitial) {
			// Check from initial state, also respecting the percentage value for premium interstitial
			if(interstitialController.hasPremiumInterstitial) {
				// The flag is cleared first, so one random draw yields at most one premium screen.
				interstitialController.hasPremiumInterstitial = false; // dont show again
				final Activity activity = interstitialController.activity;
				activity.startActivityForResult(new Intent(activity, Premium.class), InterstitialController.REQUEST_INTERSTITIAL);
				shown = true;
			}
		}

		return shown;
	}

	private boolean hasMopubInterstitial() {
		final MoPubInterstitial mopubInterstitial = interstitialController.mopubInterstitial;
		return mopubInterstitial != null && mopubInterstitial.isReady();
	}

	protected boolean hasCpsInterstitial() {
		final CpsInterstitial cpsInterstitial = interstitialController.cpsInterstitial;
		return cpsInterstitial != null && cpsInterstitial.isReady();
	}

	private boolean hasAdmobInterstitial() {
		return interstitialController.admobInterstitial != null && interstitialController.admobInterstitial.isLoaded();
	}

	protected boolean hasInterstitial() {
		return hasCpsInterstitial() || hasMopubInterstitial();
	}

	private boolean isReadyForAds() {
		WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		RemoteConfig.ConfigData config = app.getConfig();
		int countOfLevelsPlayedInSession = app.getCountOfLevelsPlayedInSession();

		// With an interval of 3, levels played counts of 0, 3 and 6 pass and 4 fails. In the first
		// session, a level at or below the minimum blocks ads entirely.
		return config.isAdInterstitialEnabled()
				&& !(app.isFirstSession() && database.getLevel() <= InterstitialController.getMinLevelForAds())
				&& (countOfLevelsPlayedInSession == 0
				|| countOfLevelsPlayedInSession % config.getAdInterstitialInterval().intValue() == 0);
	}

	private boolean isAdTime() {
		final WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		final RemoteConfig.ConfigData config = app.getConfig();

		// Example: minimum 5, level 8, start level 6, offset 2. Then 8 > 5, and 8 - 6 + 1 = 3 >=
		// 2. After the first ad, with an interval of 3, at least 3 levels without ads are also
		// needed.
		return config.isAdInterstitialEnabled()
				&& database.getLevel() > InterstitialController.getMinLevelForAds()
				&& (database.getLevel() - app.getStartLevel() + 1 >= config.getAdInterstitialSessionLevelOffset().intValue())
				&& (!InterstitialController.isAfterFirstAd
				|| InterstitialController.countOfLevelsWithoutAds - config.getAdInterstitialInterval().intValue() >= 0);
	}

	private boolean isAdOnTime() {
		final WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		final RemoteConfig.ConfigData config = app.getConfig();
		final boolean isAdTime = isAdTime();
		final boolean onOffset = database.getLevel() - app.getStartLevel() + 1 >= config.getAdInterstitialSessionLevelOffset().intValue();
		// This check needs an exact match, so with an interval of 3 only a count of 3 passes, not
		// 4.
		final boolean onInterval = InterstitialController.countOfLevelsWithoutAds - config.getAdInterstitialInterval().intValue() == 0;
		return isAdTime && (onOffset || onInterval);
	}

	/**
	 * Sources are tried in a fixed order: AdMob, then CPS, then MoPub. AdMob and MoPub finish
	 * through their own close listeners. The CPS ad returns through onActivityResult, so the
	 * controller is reset as soon as it is launched.
	 */
	protected void showInterstitialIfReady() {
		if (hasAdmobInterstitial()) {
			interstitialController.admobInterstitial.show();
			interstitialController.tracker.logAdInterstitialImpression();
		} else if (hasCpsInterstitial()) {
			interstitialController.cpsInterstitial.showForResult(interstitialController.activity, InterstitialController.REQUEST_INTERSTITIAL);
			interstitialController.reset();
		} else if (hasMopubInterstitial()) {
			interstitialController.mopubInterstitial.show();
			interstitialController.tracker.logAdInterstitialImpression();
		}
	}

}
