/*
 * Sends the game's analytics events to Flurry. Each overriding method either logs a fixed event
 * name or builds a small string-to-string parameter map and logs it under one name. The
 * constructor configures the Flurry agent with the application context, and every later call
 * reaches the agent through static FlurryAgent methods, so events rely on a tracker having been
 * built first. Sessions are opened and closed from the activity lifecycle hook and from
 * callStartSession. Methods not overridden here keep whatever DefaultTracker does.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Activity;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

class FlurryTracker extends DefaultTracker {

    /**
     * Application context kept for callStartSession, which opens the Flurry session on it rather
     * than on the activity it is given.
     */
    private final WhatsInTheFoto app;

    @Inject
    public FlurryTracker(WhatsInTheFoto app) {
        this.app = app;
        // Configures the Flurry agent as soon as the tracker is constructed; building another
        // tracker instance repeats this configuration.
        new FlurryAgent.Builder().build(app, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void logAdInterstitialSlot() {
        String event = "interstitialSlot";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logNewAdInterstitialSlot() {
        String event = "newInterstitialSlot";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logAdInterstitialFailedNoNetwork() {
        String event = "interstitialFailedNoNetwork";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logAdInterstitialNoNetworkButReady() {
        String event = "interstitialNoNetworkButReady";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logAdInterstitialReadyButAborted() {
        // The event name is worded differently from the method name, so searches for this event
        // must use adInterstitialViewAborted.
        String event = "adInterstitialViewAborted";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logAdInterstitialImpression() {
        String event = "adInterstitialImpression";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logAdInterstitialNotReady() {
        // Logged as interstitialAdNotReady, with the word order changed from the method name.
        String event = "interstitialAdNotReady";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logAdInterstitialVideoDelay(String adNetwork, long milliseconds) {
        // Flurry parameters are string pairs, so the delay is converted: 1500 ms arrives as
        // "1500".
        Map<String, String> map = new HashMap<>();
        map.put("adNetwork", adNetwork);
        map.put("milliseconds", String.valueOf(milliseconds));
        FlurryAgent.logEvent("videoInterstitialDelay", map);

    }

    @Override
    public void logDidFacebookShare() {
        String event = "didFacebookShare";
        FlurryAgent.logEvent(event);
    }


    @Override
    public void logTryFacebookShare() {
        String event = "tryFacebookShare";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logTryWhatsAppShare() {
        String event = "tryWhatsAppShare";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logTryVkShare() {
        String event = "tryVkShare";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logTryOdnoklassnikiShare() {
        String event = "tryOdnoklassnikiShare";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logTryFacebookMessengerShare() {
        // The event is named tryFbMessengerShare, shorter than the method name.
        String event = "tryFbMessengerShare";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logTryMmsShare() {
        String event = "tryMmsShare";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logTryCustomShare() {
        String event = "tryCustomShare";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logTryUseRemoveJoker(int levelId, int levelNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "remove");
        map.put("levelId", String.valueOf(levelId));
        map.put("levelNumber", String.valueOf(levelNumber));
        // Groups levels in blocks of fifty by integer division: level 49 gives "0", level 50 gives
        // "1", level 123 gives "2".
        map.put("levelNumber50", String.valueOf(levelNumber / 50));
        // Remove and reveal jokers share the tryusejoker event and are told apart only by the type
        // parameter.
        FlurryAgent.logEvent("tryusejoker", map);
    }

    @Override
    public void logTryUseRevealJoker(int levelId, int levelNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "reveal");
        map.put("levelId", String.valueOf(levelId));
        map.put("levelNumber", String.valueOf(levelNumber));
        map.put("levelNumber50", String.valueOf(levelNumber / 50));
        FlurryAgent.logEvent("tryusejoker", map);
    }

    @Override
    public void logTryUseRevealJokerInDaily(int levelId, int levelNr) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "reveal");
        map.put("levelId", String.valueOf(levelId));
        map.put("levelNumber", String.valueOf(levelNr));
        map.put("levelNumber50", String.valueOf(levelNr / 50));
        // The same map is logged twice, so a daily use counts toward the overall tryusejoker total
        // and also toward the daily-only event.
        FlurryAgent.logEvent("tryusejoker", map);
        FlurryAgent.logEvent("tryusejokerdaily", map);
    }

    @Override
    public void logTryUseRemoveJokerInDaily(int levelId, int levelNr) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "remove");
        map.put("levelId", String.valueOf(levelId));
        map.put("levelNumber", String.valueOf(levelNr));
        map.put("levelNumber50", String.valueOf(levelNr / 50));
        FlurryAgent.logEvent("tryusejoker", map);
        FlurryAgent.logEvent("tryusejokerdaily", map);
    }

    @Override
    public void bonusLevelPlayed() {
        // bonusLevelPlayed is reported under the dailyPuzzleSolved name.
        String event = "dailyPuzzleSolved";
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logTryLevel(int level) {
        Map<String, String> paramList = new HashMap<>();
        // The key is capitalised Level here and in the level count events, unlike the lowercase
        // keys of the joker events.
        paramList.put("Level", String.valueOf(level));
        FlurryAgent.logEvent("trylevel", paramList);
    }

    @Override
    public void logPlayThrough(String language) {
        // The language is part of the event name rather than a parameter, so each language
        // produces a separate event, for example completed-de for "de".
        FlurryAgent.logEvent("completed-" + language);
    }

    @Override
    public void logShareConfig(String country, String shareConfig) {
        // Country and share config are joined into the name: "DE" and "A" yield
        // levelCompleted-shareConfig-DE-A, giving one distinct event per combination.
        FlurryAgent.logEvent("levelCompleted-shareConfig-" + country + "-" + shareConfig);
    }

    @Override
    public void levelCount(int level) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Level", String.valueOf(level));
        String eventName = "Levelcount";
        FlurryAgent.logEvent(eventName, map);
    }

    @Override
    public void levelDecadeCount(int level) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Level", String.valueOf(level));
        String eventName = "LevelDecadecount";
        // Sends the same Level parameter as levelCount under a different name; the level is passed
        // on unchanged, with no rounding to a decade.
        FlurryAgent.logEvent(eventName, map);
    }
    @Override
    public void logPurchasePremiumInLevel(int levelId, int levelNumber, String appLanguage) {
        Map<String, String> map = new HashMap<>();
        map.put("levelId", String.valueOf(levelId));
        map.put("levelNumber", String.valueOf(levelNumber));
        map.put("levelNumber50", String.valueOf(levelNumber / 50));
        // Appending the language splits purchase counts per language, while the level details
        // travel as parameters, including the fifty-level bucket.
        FlurryAgent.logEvent("purchasedPremiumInLevel-" + appLanguage, map);
    }

    @Override
    public void logPurchaseCoinsInLevel(int levelId, int levelNumber, String appLanguage) {
        Map<String, String> map = new HashMap<>();
        map.put("levelId", String.valueOf(levelId));
        map.put("levelNumber", String.valueOf(levelNumber));
        map.put("levelNumber50", String.valueOf(levelNumber / 50));
        FlurryAgent.logEvent("purchasedCoinsInLevel-" + appLanguage, map);
    }
    @Override
    public void logCpsLightNegative() {
        FlurryAgent.logEvent("cpsLightNegative");
    }

    @Override
    public void logCpsLightPositive() {
        FlurryAgent.logEvent("cpsLightPositive");
    }

    @Override
    public void logCpsLightImpression() {
        FlurryAgent.logEvent("cpsLightImpression");
    }

    @Override
    public void logCpsLightRequest() {

        Map<String, String> map = new HashMap<>();
        // Request is the only light event with a parameter: it is tagged with location light under
        // the shared Cps_Request name.
        map.put("location", "light");
        FlurryAgent.logEvent("Cps_Request", map);
    }

    @Override
    public void logScreenSettings() {
        FlurryAgent.logEvent("screenSettings");
    }

    @Override
    public void logScreenImprint() {
        FlurryAgent.logEvent("screenImprint");
    }

    @Override
    public void logScreenPremium() {
        FlurryAgent.logEvent("screenPremium");
    }

    @Override
    public void logScreenShop() {
        FlurryAgent.logEvent("screenShop");
    }

    @Override
    public void logScreenHome() {
        FlurryAgent.logEvent("screenHome");
    }

    @Override
    public void logScreenGuess() {
        FlurryAgent.logEvent("screenGuess");
    }

    @Override
    public void logScreenSuccess() {
        FlurryAgent.logEvent("screenSuccess");
    }

    @Override
    public void logScreenDownload() {
        FlurryAgent.logEvent("screenDownload");
    }

    @Override
    public void logStartPlacementRequest() {
        // All five start placement events share a name prefix that the method names leave out.
        FlurryAgent.logEvent("mopubStartPlacementRequest");
    }

    @Override
    public void logStartPlacementFill() {
        FlurryAgent.logEvent("mopubStartPlacementFill");
    }

    @Override
    public void logStartPlacementNoInventory() {
        FlurryAgent.logEvent("mopubStartPlacementNoInventory");
    }

    @Override
    public void logStartPlacementImpression() {
        FlurryAgent.logEvent("mopubStartPlacementImpression");
    }

    @Override
    public void logStartPlacementClick() {
        FlurryAgent.logEvent("mopubStartPlacementClick");
    }

    @Override
    public void callStartSession(Activity activity) {
        // Opens the Flurry session on the stored application context; the activity argument is not
        // used.
        FlurryAgent.onStartSession(app);
    }

    @Override
    public void logEventStickerWon(int goalNr) {
        // The goal number is appended without a separator, so goal 3 logs eventStickerWon3.
        FlurryAgent.logEvent("eventStickerWon" + goalNr);
    }

    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState state) {
        // Only START and STOP reach Flurry, opening and closing a session on that activity; every
        // other state falls through the switch with no effect. A null state throws
        // NullPointerException from the enum switch.
        switch (state) {
            case START:
                FlurryAgent.onStartSession(activity);
                break;
            case STOP:
                FlurryAgent.onEndSession(activity);
                break;
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always returns false; this tracker does nothing with activity results.
        return false;
    }
}
