/*
 * Sends game and revenue events to Adjust. The constructor starts the SDK with the configured app
 * token. Each overridden hook turns one token from the config into an AdjustEvent. Activity resume
 * and pause are forwarded so the SDK can follow the session. Hooks not overridden here fall
 * through to the empty DefaultTracker methods.
 */
package de.raltatia.whatsinthefoto.tracking;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.tracking.config.IAdjustConfig;

import javax.inject.Inject;

class AdjustTracker extends DefaultTracker {

    private final IAdjustConfig config;

    @Inject
    public AdjustTracker(WhatsInTheFoto app, IAdjustConfig config) {
        this.config = config;
        // Adjust.onCreate runs on each construction with the fixed production environment, before
        // any event method can be called on this instance.
        com.adjust.sdk.AdjustConfig c = new com.adjust.sdk.AdjustConfig(app, config.getAppToken(), "production");
        Adjust.onCreate(c);
    }

    @Override
    public void levelPlayed() {
        Adjust.trackEvent(new AdjustEvent(config.getLevelPlayedToken()));
    }

    @Override
    public void bonusLevelPlayed() {
        Adjust.trackEvent(new AdjustEvent(config.getDailyLevelPlayedToken()));
    }

    @Override
    public void logLevel10Completed() {
        Adjust.trackEvent(new AdjustEvent(config.getLevel10CompletedToken()));
    }

    @Override
    public void logLevel20Completed() {
        Adjust.trackEvent(new AdjustEvent(config.getLevel20CompletedToken()));
    }

    @Override
    public void logLevel50Completed() {
        Adjust.trackEvent(new AdjustEvent(config.getLevel50CompletedToken()));
    }

    @Override
    public void logLevel100Completed() {
        Adjust.trackEvent(new AdjustEvent(config.getLevel100CompletedToken()));
    }

    @Override
    public void logLevel200Completed() {
        Adjust.trackEvent(new AdjustEvent(config.getLevel200CompletedToken()));
    }

    @Override
    public void logCoinsRevenue(int dollarCents) {
        AdjustEvent event = new AdjustEvent(config.getCoinsRevenueToken());
        // Cents become dollars as a float; for example, 199 cents is tracked as 1.99 USD, and the
        // float literal keeps 199/100 from truncating to 1.
        event.setRevenue(dollarCents / 100.f, "USD");
        Adjust.trackEvent(event);
    }

    @Override
    public void logPremiumRevenue(int dollarCents) {
        AdjustEvent event = new AdjustEvent(config.getPremiumRevenueToken());
        event.setRevenue(dollarCents / 100.f, "USD");
        Adjust.trackEvent(event);
    }

    @Override
    public void logEventStickerWon(int goalNr) {
        // The goal number selects which token the config returns.
        Adjust.trackEvent(new AdjustEvent(config.getEventStickerWonToken(goalNr)));
    }

    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState) {
        // Only RESUME and PAUSE reach the SDK; every other state is ignored.
        switch (newState) {
            case RESUME:
                Adjust.onResume();
                break;
            case PAUSE:
                Adjust.onPause();
                break;
        }
    }
}
