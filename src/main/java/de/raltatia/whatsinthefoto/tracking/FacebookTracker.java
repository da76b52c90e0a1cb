/*
 * Reports game milestones, share attempts and A/B test segments to Facebook app events. The
 * constructor initialises the SDK and creates one AppEventsLogger for the configured application
 * id. Each overridden hook then logs the event name the config supplies. Specific share attempts
 * log the generic any-share event first, so each of those calls records two events. Hooks not
 * overridden stay empty, as in DefaultTracker.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import de.raltatia.whatsinthefoto.remote.config.AbTestTracker;
import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig;

import java.util.Map;

public class FacebookTracker extends DefaultTracker implements AbTestTracker {

    private final FacebookConfig config;
    private final AppEventsLogger logger;

    public FacebookTracker(Context context, FacebookConfig config) {
        this.config = config;

        FacebookSdk.sdkInitialize(context);
        logger = AppEventsLogger.newLogger(context, config.getApplicationId());
    }

    @Override
    public void levelPlayed() {
        logger.logEvent(config.getLevelPlayedToken());
    }

    @Override
    public void logDidFacebookMessengerShare() {
        logger.logEvent(config.getDidFacebookMessengerShareToken());
    }

    @Override
    public void logDidFacebookShare() {
        logger.logEvent(config.getDidFacebookShareToken());
    }

    @Override
    public void logLevel100Completed() {
        logger.logEvent(config.getLevel100CompletedToken());
    }

    @Override
    public void logLevel10Completed() {
        logger.logEvent(config.getLevel10CompletedToken());
    }

    @Override
    public void logLevel200Completed() {
        logger.logEvent(config.getLevel200CompletedToken());
    }

    @Override
    public void logLevel20Completed() {
        logger.logEvent(config.getLevel20CompletedToken());
    }

    @Override
    public void logLevel50Completed() {
        logger.logEvent(config.getLevel50CompletedToken());
    }

    @Override
    public void logTryAnyShare() {
        logger.logEvent(config.getTryAnyShareToken());
    }

    @Override
    public void logTryCustomShare() {
        // Logs the generic any-share event before the specific one. For example, a custom share
        // attempt sends the any-share token and then the custom-share token.
        logTryAnyShare();
        logger.logEvent(config.getTryCustomShareToken());
    }

    @Override
    public void logTryFacebookMessengerShare() {
        logTryAnyShare();
        logger.logEvent(config.getTryFacebookMessengerShareToken());
    }

    @Override
    public void logTryFacebookShare() {
        logTryAnyShare();
        logger.logEvent(config.getTryFacebookShareToken());
    }

    @Override
    public void logTryMmsShare() {
        logTryAnyShare();
        // MMS attempts are logged under the config's message-share token.
        logger.logEvent(config.getTryMessageShareToken());
    }

    @Override
    public void logTryWhatsAppShare() {
        logTryAnyShare();
        logger.logEvent(config.getTryWhatsAppShareToken());
    }

    @Override
    public void logEventStickerWon(int goalNr) {
        logger.logEvent(config.getEventStickerWonToken(goalNr));
    }

    @Override
    public void logAbTests(Map<String, String> namesToValues) {
        // The bundle is presized to the map's entry count, and each value is stored as a string
        // under its key. An empty map still logs the event, with no parameters.
        Bundle params = new Bundle(namesToValues.size());
        for (Map.Entry<String, String> entry : namesToValues.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }
        logger.logEvent("testSegmentation", params);
    }
}
