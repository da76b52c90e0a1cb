/*
 * Backs the Incentiviser contract with the Fyber SDK. refresh starts the SDK for the given
 * activity, requests an offer wall and also asks for the virtual-currency delta. The offer-wall
 * callbacks store or clear one shared Intent field, which both availability and getOfferwallIntent
 * read, so neither reports an offer until a request has succeeded. A positive currency delta is
 * added to the coins in the database. The info dialog is gated by a settings flag that is set once
 * it has been shown.
 */
package de.raltatia.whatsinthefoto.incentivising;

import android.app.Activity;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.fragment.IncentivizeInfoFragment;

public class FyberIncentiviser implements Incentiviser {

    private final FyberConfig config;
    private final SettingsStorage settings;
    private final DatabaseAdapter database;
    /**
     * Null until an offer-wall callback reports an ad, and set back to null when no ad is
     * available or the request fails.
     */
    private Intent offerWallIntent;

    public FyberIncentiviser(FyberConfig config, DatabaseAdapter database, SettingsStorage settings) {
        this.config = config;
        this.settings = settings;
        this.database = database;
    }

    /**
     * Starts the SDK with the configured app id and security token, then swaps its built-in UI
     * strings for the app's own resources; refresh calls this before every request.
     */
    private Fyber.Settings init(Activity activity) {
        Fyber.Settings fyberSettings = Fyber.with(config.getAppId(), activity)
                .withSecurityToken(config.getAppToken())
                .start();


        // Set Fyber custom resource strings
        fyberSettings.setCustomUIString(Fyber.Settings.UIStringIdentifier.ERROR_DIALOG_TITLE,
                activity.getString(R.string.ERROR_DIALOG_TITLE));
        fyberSettings.setCustomUIString(Fyber.Settings.UIStringIdentifier.ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION,
                activity.getString(R.string.ERROR_NO_INTERNET_CONNECTION));
        fyberSettings.setCustomUIString(Fyber.Settings.UIStringIdentifier.ERROR_LOADING_OFFERWALL,
                activity.getString(R.string.ERROR_LOADING_OFFERWALL));
        fyberSettings.setCustomUIString(Fyber.Settings.UIStringIdentifier.GENERIC_ERROR,
                activity.getString(R.string.GENERIC_ERROR));
        fyberSettings.setCustomUIString(Fyber.Settings.UIStringIdentifier.DISMISS_ERROR_DIALOG,
                activity.getString(R.string.DISMISS_ERROR_DIALOG));
        fyberSettings.setCustomUIString(Fyber.Settings.UIStringIdentifier.LOADING_INTERSTITIAL,
                activity.getString(R.string.LOADING_INTERSTITIAL));
        fyberSettings.setCustomUIString(Fyber.Settings.UIStringIdentifier.LOADING_OFFERWALL,
                activity.getString(R.string.LOADING_OFFERWALL));
        // The currency name is the app's coins string, lower-cased in the default locale.
        fyberSettings.setCustomUIString(Fyber.Settings.UIStringIdentifier.VCS_DEFAULT_CURRENCY,
                activity.getString(R.string.coins).toLowerCase());
        fyberSettings.setCustomUIString(Fyber.Settings.UIStringIdentifier.VCS_COINS_NOTIFICATION,
                activity.getString(R.string.CONGRATS_OFFERWALL));

        return fyberSettings;
    }

    @Override
    public Intent getOfferwallIntent() {
        return offerWallIntent;
    }

    @Override
    public boolean isIncentivisingAvailable() {
        // All of these must hold: an offer-wall intent is loaded, coins were never bought, the
        // level is above 50 and the player is not premium; level 50 itself is still excluded.
        return offerWallIntent != null && !settings.hasBoughtCoins()
                && database.getLevel() > 50
                && !settings.isPremium();
    }

    @Override
    public void refresh(final WhatsInTheFotoActivity activity) {
        // The SDK is started before the requesters are created and sent.
        init(activity);

        OfferWallRequester requester = OfferWallRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                offerWallIntent = intent;
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                offerWallIntent = null;
            }

            @Override
            public void onRequestError(RequestError requestError) {
                offerWallIntent = null;
            }
        });
        requester.request(activity);

        VirtualCurrencyRequester vcsRequest = VirtualCurrencyRequester.create(new VirtualCurrencyCallback() {
            @Override
            public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
            }

            @Override
            public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
                // The delta is cast to int, and only gains are credited; zero or negative values
                // change nothing, and both error callbacks do nothing.
                int deltaOfCoins = (int) virtualCurrencyResponse.getDeltaOfCoins();
                if (deltaOfCoins > 0) {
                    database.addCoins(deltaOfCoins);
                }
            }

            @Override
            public void onRequestError(RequestError requestError) {
            }
        });
        vcsRequest.request(activity);
    }

    @Override
    public void showIncentivisingUserInfo(WhatsInTheFotoActivity activity) {
        if (shallShowIncentivisionUserInfo()) {
            IncentivizeInfoFragment.newInstance().show(activity.getSupportFragmentManager(), null);
            // The flag is set right after showing, so the next call finds it set and skips the
            // dialog.
            settings.setSeenSponsorPayInfo(true);
        }
    }

    private boolean shallShowIncentivisionUserInfo() {
        return isIncentivisingAvailable() && !settings.hasSeenSponsorPayInfo();
    }
}
