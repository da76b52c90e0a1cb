/*
 * Writes tracker calls to the Android log under one tag and sends them nowhere else. Plain events
 * log a fixed message. Events with parameters build the same kind of map the Flurry tracker sends
 * and flatten it into one line through buildParamsString. Exceptions go to the error level with
 * their stack trace. Most message texts follow the method names rather than the event names Flurry
 * receives, so the log line and the Flurry event for the same call can be worded differently.
 * Calls not overridden here keep DefaultTracker's behaviour.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleState;

import java.util.HashMap;
import java.util.Map;

/**
 * Debugging tracker implementation which writes every call to the Android log
 */
class LoggingTracker extends DefaultTracker {

    /**
     * A single tag for every line, so filtering logcat by LoggingTracker shows all tracking
     * output.
     */
    private static final String TAG = "LoggingTracker";

    /**
     * Helper method to generate a log output with parameters as single line
     *
     * @param name   name of the logged event
     * @param params of the method called
     * @return string for output
     */
    private String buildParamsString(String name, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        // Each pair is appended as " key: value,"; HashMap has no fixed key order, so the order of
        // parameters in the line can vary.
        for (String key : params.keySet()) {
            sb.append(String.format(" %s: %s,", key, params.get(key)));
        }
        // Removes the trailing comma of the last pair. Every caller here passes a non-empty map,
        // so the removed character is always that comma: levelCount with level 7 gives "levelCount
        // Level: 7".
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    @Override
    public void logCoinsRevenue(int price) {
        // The price is in hundredths: 199 becomes 1.99, and "%f" prints six decimals, giving
        // "$1.990000". The default locale sets the decimal separator, so a German locale prints a
        // comma.
        Log.d(TAG, "logCoinsRevenue $" + String.format("%f", (price / 100f)));
    }

    @Override
    public void logPlayThrough(String language) {
        Log.d(TAG, "logPlayThrough-" + language);

    }

    @Override
    public void logCpsLightImpression() {
        Log.d(TAG, "logCpsLightImpression");
    }

    @Override
    public void logCpsLightNegative() {
        Log.d(TAG, "logCpsLightNegative");
    }

    @Override
    public void logCpsLightPositive() {
        Log.d(TAG, "logCpsLightPositive");
    }

    @Override
    public void logCpsLightRequest() {
        Log.d(TAG, "logCpsLightRequest");
    }

    @Override
    public void logDidFacebookShare() {
        Log.d(TAG, "logDidFacebookShare");

    }

    @Override
    public void logDidFacebookMessengerShare() {
        Log.d(TAG, "logDidFacebookMessengerShare");

    }

    @Override
    public void logAdInterstitialNotReady() {
        Log.d(TAG, "logAdInterstitialNotReady");
    }

    @Override
    public void logAdInterstitialFailedNoNetwork() {
        Log.d(TAG, "logAdInterstitialFailedNoNetwork");
    }

    @Override
    public void logAdInterstitialNoNetworkButReady() {
        Log.d(TAG, "logAdInterstitialNoNetworkButReady");
    }

    @Override
    public void logAdInterstitialReadyButAborted() {
        Log.d(TAG, "logAdInterstitialReadyButAborted");
    }

    @Override
    public void logAdInterstitialImpression() {
        Log.d(TAG, "logAdInterstitialImpression");
    }

    @Override
    public void logAdInterstitialSlot() {
        Log.d(TAG, "logAdInterstitialSlot");

    }

    /**
     * FlurryTracker does not override the level milestone methods, so these calls reach only this
     * log.
     */
    @Override
    public void logLevel100Completed() {
        Log.d(TAG, "logLevel100Completed");
    }

    @Override
    public void logLevel10Completed() {
        Log.d(TAG, "logLevel10Completed");
    }

    @Override
    public void logLevel200Completed() {
        Log.d(TAG, "logLevel200Completed");
    }

    @Override
    public void logLevel20Completed() {
        Log.d(TAG, "logLevel20Completed");

    }

    @Override
    public void logLevel50Completed() {
        Log.d(TAG, "logLevel50Completed");
    }

    @Override
    public void levelCount(int level) {
        Map<String, String> map = new HashMap<>(1);
        map.put("Level", String.valueOf(level));
        Log.d(TAG, buildParamsString("levelCount", map));
    }

    @Override
    public void levelDecadeCount(int level) {
        Map<String, String> map = new HashMap<>(1);
        map.put("Level", String.valueOf(level));
        Log.d(TAG, buildParamsString("levelDecadeCount", map));
    }

    @Override
    public void levelPlayed() {
        Log.d(TAG, "levelPlayed");
    }

    @Override
    public void logNewAdInterstitialSlot() {
        Log.d(TAG, "logNewAdInterstitialSlot");
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is logged; the request code and intent are ignored, and false is
        // returned, as in the Flurry tracker.
        Log.d(TAG, "onActivityResult resultCode: " + resultCode);
        return false;
    }

    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState state) {
        // Every lifecycle state is logged, not only start and stop, because there is no session to
        // manage here.
        Log.d(TAG, "onActivityStateChanged " + state);
    }

    @Override
    public void logPremiumRevenue (int price) {
        // Uses the same hundredths-to-decimal formatting as logCoinsRevenue.
        Log.d(TAG, "logPremiumRevenue $" + String.format("%f", (price / 100f)));
    }

    @Override
    public void logPurchasePremiumInLevel(int levelId, int levelNumber, String appLanguage) {
        // Built directly without buildParamsString, so the language appears as a labelled value
        // instead of as part of the event name.
        Log.d(TAG, "logPurchasePremiumInLevel levelId: " + levelId + ", levelNumber: " + levelNumber + ", language: " + appLanguage);
    }

    @Override
    public void logPurchaseCoinsInLevel(int levelId, int levelNumber, String appLanguage) {
        Log.d(TAG, "logPurchaseCoinsInLevel levelId: " + levelId + ", levelNumber: " + levelNumber + ", language: " + appLanguage);
    }

    @Override
    public void logScreenDownload() {
        Log.d(TAG, "logScreenDownload");
    }

    @Override
    public void logScreenGuess() {
        Log.d(TAG, "logScreenGuess");
    }

    @Override
    public void logScreenHome() {
        Log.d(TAG, "logScreenHome");
    }

    @Override
    public void logScreenImprint() {
        Log.d(TAG, "logScreenImprint");
    }

    @Override
    public void logScreenPremium() {
        Log.d(TAG, "logScreenPremium");
    }

    @Override
    public void logScreenSettings() {
        Log.d(TAG, "logScreenSettings");
    }

    @Override
    public void logScreenShop() {
        Log.d(TAG, "logScreenShop");
    }

    @Override
    public void logScreenSuccess() {
        Log.d(TAG, "logScreenSuccess");
    }

    @Override
    public void logShareConfig(String country, String shareConfig) {
        // Keeps the levelCompleted prefix, so the line resembles the Flurry event name, with
        // logShareConfig in place of shareConfig.
        Log.d(TAG, "levelCompleted-logShareConfig-" + country + "-" + shareConfig);
    }

    @Override
    public void logTryAnyShare() {
        Log.d(TAG, "logTryAnyShare");
    }

    @Override
    public void logTryCustomShare() {
        Log.d(TAG, "logTryCustomShare");
    }

    @Override
    public void logTryFacebookShare() {
        Log.d(TAG, "logTryFacebookShare");
    }

    @Override
    public void logTryFacebookMessengerShare() {
        Log.d(TAG, "logTryFacebookMessengerShare");
    }

    @Override
    public void logTryLevel(int level) {
        Map<String, String> paramList = new HashMap<>(1);
        paramList.put("Level", String.valueOf(level));
        Log.d(TAG, buildParamsString("logTryLevel", paramList));
    }

    @Override
    public void logTryMmsShare() {
        Log.d(TAG, "logTryMmsShare");
    }

    @Override
    public void logTryOdnoklassnikiShare() {
        Log.d(TAG, "logTryOdnoklassnikiShare");
    }

    @Override
    public void logTryUseRemoveJoker(int levelId, int levelNumber) {
        Map<String, String> map = new HashMap<>(4);
        map.put("type", "remove");
        map.put("levelId", String.valueOf(levelId));
        map.put("levelNumber", String.valueOf(levelNumber));
        map.put("levelNumber50", String.valueOf(levelNumber / 50));
        // Both joker kinds log under tryUseJoker, and the type entry tells them apart. With
        // levelId 12 and levelNumber 120 the line holds type: remove, levelId: 12, levelNumber:
        // 120, levelNumber50: 2, in some key order.
        Log.d(TAG, buildParamsString("tryUseJoker", map));
    }

    @Override
    public void logTryUseRemoveJokerInDaily(int levelId, int levelNr) {
        Map<String, String> map = new HashMap<>(4);
        map.put("type", "remove");
        map.put("levelId", String.valueOf(levelId));
        map.put("levelNumber", String.valueOf(levelNr));
        map.put("levelNumber50", String.valueOf(levelNr / 50));
        Log.d(TAG, buildParamsString("tryUseJoker", map));
        // Logged a second time under the daily name, matching the double report Flurry receives
        // for daily jokers.
        Log.d(TAG, buildParamsString("tryUseJokerDaily", map));
    }

    @Override
    public void logStartPlacementRequest() {
        Log.d(TAG, "mopubStartPlacementRequest");
    }

    @Override
    public void logStartPlacementFill() {
        Log.d(TAG, "mopubStartPlacementFill");
    }

    @Override
    public void logStartPlacementNoInventory() {
        Log.d(TAG, "mopubStartPlacementNoInventory ");
    }

    @Override
    public void logStartPlacementImpression() {
        Log.d(TAG, "mopubStartPlacementImpression");
    }

    @Override
    public void logStartPlacementClick() {
        Log.d(TAG, "mopubStartPlacementClick");
    }

    @Override
    public void logTryUseRevealJoker(int levelId, int levelNumber) {
        Map<String, String> map = new HashMap<>(4);
        map.put("type", "reveal");
        map.put("levelId", String.valueOf(levelId));
        map.put("levelNumber", String.valueOf(levelNumber));
        map.put("levelNumber50", String.valueOf(levelNumber / 50));
        Log.d(TAG, buildParamsString("tryUseJoker", map));
    }

    @Override
    public void logTryUseRevealJokerInDaily(int levelId, int levelNr) {
        Map<String, String> map = new HashMap<>(4);
        map.put("type", "reveal");
        map.put("levelId", String.valueOf(levelId));
        map.put("levelNumber", String.valueOf(levelNr));
        map.put("levelNumber50", String.valueOf(levelNr / 50));
        Log.d(TAG, buildParamsString("tryUseJoker", map));
        Log.d(TAG, buildParamsString("tryUseJokerDaily", map));
    }

    @Override
    public void logTryVkShare() {
        Log.d(TAG, "logTryVkShare");
    }

    @Override
    public void logTryWhatsAppShare() {
        Log.d(TAG, "logTryWhatsAppShare");
    }

    @Override
    public void callStartSession(Activity activity) {
        // Only records that the call happened; there is no session to open here.
        Log.d(TAG, "callStartSession");
    }

    @Override
    public void logException(Throwable throwable) {
        // Logged at error level with the throwable, so the stack trace appears in logcat.
        Log.e(TAG, "logException", throwable);
    }

    @Override
    public void logAdInterstitialVideoDelay(String adNetwork, long milliseconds) {
        Map<String, String> map = new HashMap<>(1);
        map.put("adNetwork", adNetwork);
        map.put("milliseconds", String.valueOf(milliseconds));
        // A delay of 250 ms for network "x" gives a line such as logAdInterstitialVideoDelay
        // adNetwork: x, milliseconds: 250, apart from key order.
        Log.d(TAG, buildParamsString("logAdInterstitialVideoDelay", map));
    }

    @Override
    public void logEventStickerWon(int goalNr) {
        // Unlike Flurry's eventStickerWon3, a space separates the goal number here.
        Log.d(TAG, "logEventStickerWon " + goalNr);
    }

    @Override
    public void bonusLevelPlayed() {
        // Logs the method name, not the dailyPuzzleSolved name that Flurry receives.
        Log.d(TAG, "bonusLevelPlayed");
    }


}
