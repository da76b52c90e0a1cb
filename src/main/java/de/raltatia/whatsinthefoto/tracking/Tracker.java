/*
 * Declares the single analytics interface the game reports through: screen views, level
 * milestones, share attempts, interstitial and start-placement ad outcomes, joker use, coin and
 * premium revenue, daily-puzzle events and exceptions. It merges several narrower tracker
 * interfaces and a lifecycle interface, so one object can be handed to every caller.
 * TrackerComposite implements it by forwarding each call to a list of member trackers, and
 * TrackingModule hands out that composite as the app-wide Tracker.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.app.Activity;

import de.raltatia.photon.core.lifecycle.LifecycleComponent;
import de.raltatia.whatsinthefoto.ads.impl.IAdTracker;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;
import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetrics;

/**
 * Any method that TrackerComposite calls on a member but that is not declared below, such as
 * onActivityResult, logDidShareLevel or logGdpr, comes from one of these inherited interfaces.
 */
public interface Tracker extends LifecycleComponent, ShareTracker, InterstitialTracker, JokerTracker, IAdTracker {

    /**
     * Tells logSpentCoins where the coins went, so spending on daily unlocks and on the reveal
     * joker can be told apart.
     */
    enum CoinsSink {
        UNLOCK_DAILY,
        JOKER_REVEAL
    }

    void logAdInterstitialImpression();

    void logAdInterstitialReadyButAborted();

    /**
     * Amount in whole cents, so a 1.99 purchase is passed as 199; the Purchase-based overload
     * further down carries the price in micro-units instead.
     */
    void logCoinsRevenue(int dollarCents);

    void logPlayThrough(String cohort);

    void logCpsLightImpression();

    void logCpsLightNegative();

    void logCpsLightPositive();

    void logCpsLightRequest();

    void logDidFacebookShare();

    void logDidFacebookMessengerShare();

    void logAdInterstitialNotReady();

    void logAdInterstitialFailedNoNetwork();

    void logAdInterstitialNoNetworkButReady();

    void logAdInterstitialSlot();

    void logLevel100Completed();

    void logLevel10Completed();

    void logLevel200Completed();

    void logLevel20Completed();

    void logLevel50Completed();

    void levelCount(int number);

    void levelDecadeCount(int decade);

    void levelPlayed();

    void bonusLevelPlayed();

    void logNewAdInterstitialSlot();

    void logPremiumRevenue(int dollarCents);

    /**
     * hasLanguagePack is passed as a String, not a boolean, and is forwarded unchanged to every
     * member.
     */
    void logPurchasePremiumInLevel(int level, int screenId, String hasLanguagePack);

    void logPurchaseCoinsInLevel(int level, int screenId, String hasLanguagePack);

    void logScreenDownload();

    void logScreenGuess();

    void logScreenHome();

    void logScreenImprint();

    void logScreenPremium();

    void logScreenSettings();

    void logScreenShop();

    void logScreenSuccess();

    void logShareConfig(String cohort1, String cohort2);

    void logTryAnyShare();

    void logTryCustomShare();

    void logTryFacebookShare();

    void logTryFacebookMessengerShare();

    void logTryLevel(int levelNr);

    void logTryMmsShare();

    void logTryOdnoklassnikiShare();

    void logTryUseRemoveJoker(int level, int screenId);

    void logTryUseRevealJoker(int level, int screenId);

    void logTryUseRemoveJokerInDaily(int level, int screenId);

    void logTryUseRevealJokerInDaily(int level, int screenId);

    void logTryVkShare();

    void logTryWhatsAppShare();

    void callStartSession(Activity activity);

    void logException(Throwable t);

    void logAdInterstitialVideoDelay(String localizedMessage, long startTime);

    void logEventStickerWon(int level);

    void logStartPlacementRequest();

    void logStartPlacementFill();

    void logStartPlacementNoInventory();

    void logStartPlacementImpression();

    void logStartPlacementClick();

    /**
     * priceMicros follows the billing API's micro-unit convention of one million per currency
     * unit, so 1.99 arrives as 1990000.
     */
    void logCoinsRevenue(Purchase purchase, String currencyCode, long priceMicros, String sku, String productName);

    void logPremiumRevenue(Purchase purchase, String currencyCode, long priceMicros, String sku, String productName);

    void logEarnedCoins(int coins);

    /**
     * coins is the amount spent at the given sink; earned coins go through logEarnedCoins instead.
     */
    void logSpentCoins(CoinsSink sink, int coins);

    /**
     * Overloads the no-argument levelPlayed with the level number; each overload is a separate
     * call that members handle on their own.
     */
    void levelPlayed(int levelNr);

    void dailyPuzzleCompleted();

    void dailyReplayCompleted();

    void dailyReplayBought();

    void dailyTutorialStarted();

    void logDailyUnlocked();

    void logPuzzleMetrics(PuzzleMetrics metrics);

    void logRewardedVideoTap();

    void logRewardedVideoDidEarnReward();

    void logRewardedVideoClicked();

    void logLevelStrategyImported(String strategyId);

    void logSuccessAnimSkipped();

    void logRaisePrestigeLevel(int newLevel);

    void logShowShareTutorial();
}
