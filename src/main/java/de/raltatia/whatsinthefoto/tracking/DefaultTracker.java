/*
 * Implements Tracker, DuelInterstitialTracker and DuelLeagueTracker with methods that record
 * nothing, so it can stand in where no tracking is wanted. The Adjust, Facebook and Crashlytics
 * trackers extend it and override only the events they report. Nearly every method body is empty,
 * and onActivityResult returns false. The two try-use daily joker methods forward to their
 * non-daily counterparts, so an override of the plain method also sees the daily calls. No state
 * is kept.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Activity;
import android.content.Intent;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.model.GameMode;
import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetrics;

import javax.inject.Inject;

import kotlin.Pair;

public class DefaultTracker implements Tracker, DuelInterstitialTracker, DuelLeagueTracker {

    @Inject
    public DefaultTracker() {
    }

    /**
     * Interstitial hooks exist in two forms: these no-argument ones and the GameMode overloads
     * further down. Overriding one form does not catch calls to the other.
     */
    @Override
    public void logAdInterstitialImpression() {

    }

    @Override
    public void logAdInterstitialReadyButAborted() {

    }

    /**
     * Cents-based revenue hook, which AdjustTracker overrides; the Purchase-based overload below
     * stays empty in every tracker shown.
     */
    @Override
    public void logCoinsRevenue(int dollarCents) {

    }

    @Override
    public void logAdInterstitialNotReady() {

    }

    @Override
    public void logAdInterstitialFailedNoNetwork() {

    }

    @Override
    public void logAdInterstitialNoNetworkButReady() {

    }

    @Override
    public void logAdInterstitialSlot() {

    }

    /**
     * Milestone hooks for levels 10, 20, 50, 100 and 200; AdjustTracker and FacebookTracker each
     * override all five.
     */
    @Override
    public void logLevel100Completed() {

    }

    @Override
    public void logLevel10Completed() {

    }

    @Override
    public void logLevel200Completed() {

    }

    @Override
    public void logLevel20Completed() {

    }

    @Override
    public void logLevel50Completed() {

    }

    @Override
    public void levelCount(int level) {

    }

    @Override
    public void levelDecadeCount(int level) {

    }

    /**
     * The no-argument levelPlayed is the one AdjustTracker and FacebookTracker override; the
     * levelPlayed(int) overload further down is separate and does not forward here.
     */
    @Override
    public void levelPlayed() {

    }

    @Override
    public void bonusLevelPlayed() {

    }

    @Override
    public void logNewAdInterstitialSlot() {

    }

    /**
     * Returns false for every request code and result and reads none of the arguments; none of the
     * subclasses shown change this.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Left empty here; AdjustTracker overrides it to pass resume and pause on to its SDK.
     */
    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState) {
    }

    @Override
    public void logPremiumRevenue(int dollarCents) {

    }

    @Override
    public void logPurchasePremiumInLevel(int levelId, int levelNumber, String appLanguage) {

    }

    @Override
    public void logPurchaseCoinsInLevel(int levelId, int levelNumber, String appLanguage) {

    }

    /**
     * Screen-view hooks, one per screen, none of them overridden by the trackers shown.
     */
    @Override
    public void logScreenDownload() {

    }

    @Override
    public void logScreenGuess() {

    }

    @Override
    public void logScreenHome() {

    }

    @Override
    public void logScreenImprint() {

    }

    @Override
    public void logScreenPremium() {

    }

    @Override
    public void logScreenSettings() {

    }

    @Override
    public void logScreenShop() {

    }

    @Override
    public void logScreenSuccess() {

    }

    @Override
    public void logShareConfig(String country, String shareConfig) {

    }

    /**
     * FacebookTracker calls this from inside each of its specific try-share overrides, so there
     * one share attempt produces two events.
     */
    @Override
    public void logTryAnyShare() {

    }

    @Override
    public void logTryCustomShare() {

    }

    @Override
    public void logTryFacebookShare() {

    }

    @Override
    public void logTryFacebookMessengerShare() {

    }

    @Override
    public void logTryLevel(int level) {

    }

    @Override
    public void logTryMmsShare() {

    }

    /**
     * FacebookTracker does not override the Odnoklassniki and VK share attempts, so they produce
     * no events there, not even the generic any-share one.
     */
    @Override
    public void logTryOdnoklassnikiShare() {

    }

    @Override
    public void logTryUseRemoveJoker(int levelId, int levelNumber) {

    }

    @Override
    public void logTryUseRevealJoker(int levelId, int levelNumber) {

    }

    @Override
    public void logTryVkShare() {

    }

    @Override
    public void logTryWhatsAppShare() {

    }

    @Override
    public void callStartSession(Activity activity) {

    }

    /**
     * Exception hook; CrashlyticsTracker is the tracker shown that forwards it.
     */
    @Override
    public void logException(Throwable e) {

    }

    @Override
    public void logAdInterstitialVideoDelay(String adNetwork, long delay) {

    }

    /**
     * Forwards the same level id and number to the non-daily reveal-joker hook, so a subclass that
     * overrides only logTryUseRevealJoker also receives daily attempts.
     */
    @Override
    public void logTryUseRevealJokerInDaily(int levelId, int levelNr) {
        logTryUseRevealJoker(levelId, levelNr);
    }

    /**
     * Same forwarding as above, for the remove joker.
     */
    @Override
    public void logTryUseRemoveJokerInDaily(int levelId, int levelNr) {
        logTryUseRemoveJoker(levelId, levelNr);
    }

    /**
     * Start placement and CPS light hooks: each stands for one stage (request, fill, impression,
     * click and so on) and takes no arguments.
     */
    @Override
    public void logStartPlacementRequest() {

    }

    @Override
    public void logStartPlacementFill() {

    }

    @Override
    public void logStartPlacementNoInventory() {

    }

    @Override
    public void logStartPlacementImpression() {

    }

    @Override
    public void logStartPlacementClick() {

    }

    @Override
    public void logCpsLightRequest() {

    }

    @Override
    public void logCpsLightNegative() {

    }

    @Override
    public void logCpsLightPositive() {

    }

    @Override
    public void logCpsLightImpression() {

    }

    @Override
    public void logEventStickerWon(int goalNr) {

    }

    @Override
    public void logPlayThrough(String language) {

    }

    @Override
    public void logDidFacebookMessengerShare() {

    }

    @Override
    public void logDidFacebookShare() {

    }

    /**
     * Share outcome hooks keyed by GameMode and ShareTracker.Method; only logTryShareLevel also
     * receives a puzzle id.
     */
    @Override
    public void logDidShareLevel(GameMode gameMode, ShareTracker.Method method) {

    }

    @Override
    public void logTryShareLevel(GameMode gameMode, ShareTracker.Method method, int puzzleId) {

    }

    @Override
    public void logNewAdInterstitialSlot(GameMode game) {

    }

    @Override
    public void logAdInterstitialNotReady(GameMode game) {

    }

    @Override
    public void logAdInterstitialFailedNoNetwork(GameMode game) {

    }

    @Override
    public void logAdInterstitialImpression(GameMode game) {

    }

    @Override
    public void logFallbackInterstitialImpression(GameMode game) {

    }

    @Override
    public void logAdInterstitialClicked(GameMode game) {

    }

    /**
     * Unlike the try-use daily methods above, the did-use daily reveal hook does not forward to
     * logDidUseRevealJoker, so each must be overridden on its own.
     */
    @Override
    public void logDidUseRevealJoker(int levelId, int levelNr) {

    }

    @Override
    public void logDidUseRevealJokerInDaily(int levelId, int levelNr) {

    }

    @Override
    public void logGdpr(String country) {

    }

    @Override
    public void logCcpa(boolean optOut) {

    }

    @Override
    public void logStartPlacementNoFill() {

    }

    /**
     * The varargs array of name/value pairs may be empty; it is ignored here.
     */
    @Override
    public void logEvent(String id, Pair<String, String>... namedParams) {

    }

    @Override
    public void logCoinsRevenue(Purchase purchase, String currencyCode, long priceMicros, String sku, String productName) {

    }

    @Override
    public void logPremiumRevenue(Purchase purchase, String currencyCode, long priceMicros, String sku, String productName) {

    }

    /**
     * Coin economy hooks; logSpentCoins also takes a CoinsSink alongside the amount.
     */
    @Override
    public void logEarnedCoins(int coins) {

    }

    @Override
    public void logSpentCoins(CoinsSink sink, int coins) {

    }

    @Override
    public void levelPlayed(int levelNr) {

    }

    @Override
    public void dailyPuzzleCompleted() {

    }

    @Override
    public void dailyReplayCompleted() {

    }

    @Override
    public void dailyReplayBought() {

    }

    @Override
    public void dailyTutorialStarted() {

    }

    @Override
    public void logDailyUnlocked() {

    }

    @Override
    public void logPuzzleMetrics(PuzzleMetrics metrics) {

    }

    @Override
    public void logRewardedVideoTap() {

    }

    @Override
    public void logRewardedVideoDidEarnReward() {

    }

    @Override
    public void logRewardedVideoClicked() {

    }

    @Override
    public void logLevelStrategyImported(String strategyId) {

    }

    @Override
    public void logSuccessAnimSkipped() {

    }

    @Override
    public void logRaisePrestigeLevel(int newLevel) {

    }

    @Override
    public void logShowShareTutorial() {

    }

    /**
     * Duel hooks receive the Duel.Mode, and the end-of-duel ones also a Duel.Result; the expired
     * and surrendered hooks additionally get amountOfPicsAbort.
     */
    @Override
    public void logDuelInterstitialSlot(Duel.Mode mode) {

    }

    @Override
    public void logDuelInterstitialNotReady(Duel.Mode mode) {

    }

    @Override
    public void logDuelInterstitialClicked(Duel.Mode mode) {

    }

    @Override
    public void logDuelInterstitialImpression(Duel.Mode mode) {

    }

    @Override
    public void logDuelFallbackInterstitialImpression(Duel.Mode mode) {

    }

    @Override
    public void logDuelPuzzleCompleted(Duel.Mode mode) {

    }

    @Override
    public void logDuelCompleted(Duel.Mode mode, Duel.Result result) {

    }

    @Override
    public void logDuelExpired(Duel.Mode mode, int amountOfPicsAbort, Duel.Result result) {

    }

    @Override
    public void logDuelSurrendered(Duel.Mode mode, int amountOfPicsAbort, Duel.Result result) {

    }

    /**
     * League hooks take the id of the league involved and ignore it.
     */
    @Override
    public void logLeagueUp(int leagueId) {

    }

    @Override
    public void logLeagueDown(int leagueId) {

    }
}
