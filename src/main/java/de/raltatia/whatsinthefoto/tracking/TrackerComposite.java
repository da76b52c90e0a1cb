/*
 * Fans each tracking call out to the trackers in its list, in list order, so callers hold one
 * Tracker while several backends receive the same events. Most methods are a plain loop over the
 * list; onActivityResult combines the members' answers with OR, and the duel and league methods
 * forward only to members that also implement DuelInterstitialTracker or DuelLeagueTracker. The
 * list is the only state, and the constructor that built it decides whether addTracker can grow
 * it. TrackingModule builds it empty and adds members before handing it out.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

/**
 * Implementing the duel interfaces here lets callers use the composite for duel and league events
 * even though Tracker does not declare them; the class is package-private, so outside code reaches
 * it only through those interfaces.
 */
class TrackerComposite implements Tracker, DuelInterstitialTracker, DuelLeagueTracker {

    /**
     * Delivery order for every event equals the order of this list; if a member throws, the
     * exception leaves the loop and the later members miss that event.
     */
    private List<Tracker> list;

    /**
     * Starts with a growable ArrayList so that addTracker can append members afterwards; this is
     * the path both TrackerComposite_Factory and TrackingModule use.
     */
    @Inject
    public TrackerComposite() {
        list = new ArrayList<>();
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the varargs array, so calling addTracker
     * on a composite built here throws UnsupportedOperationException; called with no arguments it
     * holds no members and every log call does nothing.
     */
    public TrackerComposite(Tracker... trackers) {
        list = Arrays.asList(trackers);
    }

    /**
     * Every forwarding method below follows this shape: loop over the list and pass the arguments
     * on unchanged, returning nothing and doing nothing when the list is empty.
     */
    @Override
    public void logAdInterstitialImpression() {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialImpression();
        }
    }

    @Override
    public void logAdInterstitialReadyButAborted() {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialReadyButAborted();
        }
    }

    /**
     * Appends without a duplicate or null check: a tracker added twice receives each event twice,
     * and a null member makes every later forwarding loop throw NullPointerException when it
     * reaches it.
     */
    public void addTracker(Tracker tracker) {
        this.list.add(tracker);
    }

    /**
     * The cents-based revenue overload; it does not call the Purchase-based overload, so each
     * member receives exactly the variant the caller chose.
     */
    @Override
    public void logCoinsRevenue(int dollarCents) {
        for (Tracker tracker : list) {
            tracker.logCoinsRevenue(dollarCents);
        }
    }

    /**
     * The argument goes on as is; the composite neither parses nor validates the string.
     */
    @Override
    public void logPlayThrough(String configAsString) {
        for (Tracker tracker : list) {
            tracker.logPlayThrough(configAsString);
        }
    }

    @Override
    public void logCpsLightImpression() {
        for (Tracker tracker : list) {
            tracker.logCpsLightImpression();
        }
    }

    @Override
    public void logCpsLightNegative() {
        for (Tracker tracker : list) {
            tracker.logCpsLightNegative();
        }
    }

    @Override
    public void logCpsLightPositive() {
        for (Tracker tracker : list) {
            tracker.logCpsLightPositive();
        }
    }

    @Override
    public void logCpsLightRequest() {
        for (Tracker tracker : list) {
            tracker.logCpsLightRequest();
        }
    }

    @Override
    public void logDidFacebookShare() {
        for (Tracker tracker : list) {
            tracker.logDidFacebookShare();
        }
    }

    @Override
    public void logDidFacebookMessengerShare() {
        for (Tracker tracker : list) {
            tracker.logDidFacebookMessengerShare();
        }
    }

    @Override
    public void logAdInterstitialNotReady() {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialNotReady();
        }
    }

    @Override
    public void logAdInterstitialFailedNoNetwork() {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialFailedNoNetwork();
        }
    }

    @Override
    public void logAdInterstitialNoNetworkButReady() {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialNoNetworkButReady();
        }
    }

    @Override
    public void logAdInterstitialSlot() {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialSlot();
        }
    }

    @Override
    public void logLevel100Completed() {
        for (Tracker tracker : list) {
            tracker.logLevel100Completed();
        }
    }

    @Override
    public void logLevel10Completed() {
        for (Tracker tracker : list) {
            tracker.logLevel10Completed();
        }
    }

    @Override
    public void logLevel200Completed() {
        for (Tracker tracker : list) {
            tracker.logLevel200Completed();
        }
    }

    @Override
    public void logLevel20Completed() {
        for (Tracker tracker : list) {
            tracker.logLevel20Completed();
        }
    }

    @Override
    public void logLevel50Completed() {
        for (Tracker tracker : list) {
            tracker.logLevel50Completed();
        }
    }

    /**
     * number and decade are passed through untouched; any bucketing into decades is left to the
     * caller and the members.
     */
    @Override
    public void levelCount(int number) {
        for (Tracker tracker : list) {
            tracker.levelCount(number);
        }
    }

    @Override
    public void levelDecadeCount(int decade) {
        for (Tracker tracker : list) {
            tracker.levelDecadeCount(decade);
        }
    }

    @Override
    public void levelPlayed() {
        for (Tracker tracker : list) {
            tracker.levelPlayed();
        }
    }

    @Override
    public void bonusLevelPlayed() {
        for (Tracker tracker : list) {
            tracker.bonusLevelPlayed();
        }
    }

    @Override
    public void logNewAdInterstitialSlot() {
        for (Tracker tracker : list) {
            tracker.logNewAdInterstitialSlot();
        }
    }

    /**
     * Uses |= rather than || so that every member receives the result even after one has accepted
     * it; the answer is true if any member accepted. Example: members returning false, true, false
     * give true, and the third member is still called. With an empty list the result is false.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean acceptsResult = false;
        for (Tracker tracker : list) {
            acceptsResult |= tracker.onActivityResult(requestCode, resultCode, data);
        }
        return acceptsResult;
    }

    /**
     * Forwards lifecycle changes so members that depend on activity state see the same transitions
     * as the composite.
     */
    @Override
    public void onActivityStateChanged(LifecycleActivity activity, LifecycleState state) {
        for (Tracker tracker : list) {
            tracker.onActivityStateChanged(activity, state);
        }
    }

    @Override
    public void logPremiumRevenue(int dollarCents) {
        for (Tracker tracker : list) {
            tracker.logPremiumRevenue(dollarCents);
        }
    }

    @Override
    public void logPurchasePremiumInLevel(int level, int screenId, String hasLanguagePack) {
        for (Tracker tracker : list) {
            tracker.logPurchasePremiumInLevel(level, screenId, hasLanguagePack);
        }
    }

    @Override
    public void logPurchaseCoinsInLevel(int level, int screenId, String hasLanguagePack) {
        for (Tracker tracker : list) {
            tracker.logPurchaseCoinsInLevel(level, screenId, hasLanguagePack);
        }
    }

    @Override
    public void logScreenDownload() {
        for (Tracker tracker : list) {
            tracker.logScreenDownload();
        }
    }

    @Override
    public void logScreenGuess() {
        for (Tracker tracker : list) {
            tracker.logScreenGuess();
        }
    }

    @Override
    public void logScreenHome() {

        for (Tracker tracker : list) {
            tracker.logScreenHome();
        }
    }

    @Override
    public void logScreenImprint() {
        for (Tracker tracker : list) {
            tracker.logScreenImprint();
        }
    }

    @Override
    public void logScreenPremium() {
        for (Tracker tracker : list) {
            tracker.logScreenPremium();
        }
    }

    @Override
    public void logScreenSettings() {
        for (Tracker tracker : list) {
            tracker.logScreenSettings();
        }
    }

    @Override
    public void logScreenShop() {
        for (Tracker tracker : list) {
            tracker.logScreenShop();
        }
    }

    @Override
    public void logScreenSuccess() {
        for (Tracker tracker : list) {
            tracker.logScreenSuccess();
        }
    }

    /**
     * Both strings are passed on in the same order they arrive, with no interpretation here.
     */
    @Override
    public void logShareConfig(String configAsString, String shareType) {
        for (Tracker tracker : list) {
            tracker.logShareConfig(configAsString, shareType);
        }
    }

    @Override
    public void logTryAnyShare() {
        for (Tracker tracker : list) {
            tracker.logTryAnyShare();
        }
    }

    @Override
    public void logTryCustomShare() {
        for (Tracker tracker : list) {
            tracker.logTryCustomShare();
        }
    }

    @Override
    public void logTryFacebookShare() {
        for (Tracker tracker : list) {
            tracker.logTryFacebookShare();
        }
    }

    @Override
    public void logTryFacebookMessengerShare() {
        for (Tracker tracker : list) {
            tracker.logTryFacebookMessengerShare();
        }
    }

    @Override
    public void logTryLevel(int levelNr) {
        for (Tracker tracker : list) {
            tracker.logTryLevel(levelNr);
        }
    }

    @Override
    public void logTryMmsShare() {
        for (Tracker tracker : list) {
            tracker.logTryMmsShare();
        }
    }

    @Override
    public void logTryOdnoklassnikiShare() {
        for (Tracker tracker : list) {
            tracker.logTryOdnoklassnikiShare();
        }
    }

    @Override
    public void logTryUseRemoveJoker(int level, int screenId) {
        for (Tracker tracker : list) {
            tracker.logTryUseRemoveJoker(level, screenId);
        }
    }

    @Override
    public void logTryUseRevealJoker(int level, int screenId) {
        for (Tracker tracker : list) {
            tracker.logTryUseRevealJoker(level, screenId);
        }
    }

    @Override
    public void logTryVkShare() {
        for (Tracker tracker : list) {
            tracker.logTryVkShare();
        }
    }

    @Override
    public void logTryWhatsAppShare() {
        for (Tracker tracker : list) {
            tracker.logTryWhatsAppShare();
        }
    }

    /**
     * Each member is handed the same Activity reference, one after another in list order.
     */
    @Override
    public void callStartSession(Activity activity) {
        for (Tracker tracker : list) {
            tracker.callStartSession(activity);
        }
    }

    /**
     * The throwable is reported to every member, not only to crash-oriented ones; a member that
     * throws while logging stops delivery to the rest.
     */
    @Override
    public void logException(Throwable t) {
        for (Tracker tracker : list) {
            tracker.logException(t);
        }
    }

    /**
     * message and delay go through unchanged; the composite does no timing of its own.
     */
    @Override
    public void logAdInterstitialVideoDelay(String message, long delay) {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialVideoDelay(message, delay);
        }
    }

    @Override
    public void logEventStickerWon(int number) {
        for (Tracker tracker : list) {
            tracker.logEventStickerWon(number);
        }
    }

    @Override
    public void logTryUseRevealJokerInDaily(int level, int screenId) {
        for (Tracker tracker : list) {
            tracker.logTryUseRevealJokerInDaily(level, screenId);
        }
    }

    @Override
    public void logTryUseRemoveJokerInDaily(int level, int screenId) {
        for (Tracker tracker : list) {
            tracker.logTryUseRemoveJokerInDaily(level, screenId);
        }
    }

    @Override
    public void logStartPlacementRequest() {
        for (Tracker tracker : list) {
            tracker.logStartPlacementRequest();
        }
    }

    @Override
    public void logStartPlacementFill() {
        for (Tracker tracker : list) {
            tracker.logStartPlacementFill();
        }
    }

    @Override
    public void logStartPlacementNoInventory() {
        for (Tracker tracker : list) {
            tracker.logStartPlacementNoInventory();
        }
    }

    @Override
    public void logStartPlacementImpression() {
        for (Tracker tracker : list) {
            tracker.logStartPlacementImpression();
        }
    }

    @Override
    public void logStartPlacementClick() {
        for (Tracker tracker : list) {
            tracker.logStartPlacementClick();
        }
    }

    /**
     * Share events carry the game mode and the share method, so members can split shares by mode
     * without extra calls.
     */
    @Override
    public void logDidShareLevel(GameMode gameMode, ShareTracker.Method method) {
        for (Tracker tracker : list) {
            tracker.logDidShareLevel(gameMode, method);
        }
    }

    @Override
    public void logTryShareLevel(GameMode gameMode, ShareTracker.Method method, int puzzleId) {
        for (Tracker tracker : list) {
            tracker.logTryShareLevel(gameMode, method, puzzleId);
        }
    }

    /**
     * These GameMode overloads are independent of the no-argument interstitial methods above; the
     * composite never calls one from the other, so callers that want both must make both calls.
     */
    @Override
    public void logNewAdInterstitialSlot(GameMode game) {
        for (Tracker tracker : list) {
            tracker.logNewAdInterstitialSlot(game);
        }
    }

    @Override
    public void logAdInterstitialNotReady(GameMode game) {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialNotReady(game);
        }
    }

    @Override
    public void logAdInterstitialFailedNoNetwork(GameMode game) {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialFailedNoNetwork(game);
        }
    }

    @Override
    public void logAdInterstitialImpression(GameMode game) {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialImpression(game);
        }
    }

    @Override
    public void logFallbackInterstitialImpression(GameMode game) {
        for (Tracker tracker : list) {
            tracker.logFallbackInterstitialImpression(game);
        }
    }

    @Override
    public void logAdInterstitialClicked(GameMode game) {
        for (Tracker tracker : list) {
            tracker.logAdInterstitialClicked(game);
        }
    }

    @Override
    public void logDidUseRevealJoker(int levelId, int levelNr) {
        for (Tracker tracker : list) {
            tracker.logDidUseRevealJoker(levelId, levelNr);
        }
    }

    @Override
    public void logDidUseRevealJokerInDaily(int levelId, int levelNr) {
        for (Tracker tracker : list) {
            tracker.logDidUseRevealJokerInDaily(levelId, levelNr);
        }
    }

    /**
     * The country string is forwarded as given, with no normalisation or null check here.
     */
    @Override
    public void logGdpr(String country) {
        for (Tracker tracker : list) {
            tracker.logGdpr(country);
        }
    }

    /**
     * Forwards the opt-out flag as a plain boolean to each member.
     */
    @Override
    public void logCcpa(boolean optOut) {
        for (Tracker tracker : list) {
            tracker.logCcpa(optOut);
        }
    }

    @Override
    public void logStartPlacementNoFill() {
        for (Tracker tracker : list) {
            tracker.logStartPlacementNoFill();
        }
    }

    /**
     * The same namedParams array is passed on to each member without copying, so all members see
     * one shared array of pairs.
     */
    @Override
    public void logEvent(String id, Pair<String, String>... namedParams) {
        for (Tracker tracker : list) {
            tracker.logEvent(id, namedParams);
        }
    }

    /**
     * The Purchase and pricing details reach each member together, so members can pick whichever
     * fields they need.
     */
    @Override
    public void logCoinsRevenue(Purchase purchase, String currencyCode, long priceMicros, String sku, String productName) {
        for (Tracker tracker : list) {
            tracker.logCoinsRevenue(purchase, currencyCode, priceMicros, sku, productName);
        }
    }

    @Override
    public void logPremiumRevenue(Purchase purchase, String currencyCode, long priceMicros, String sku, String productName) {
        for (Tracker tracker : list) {
            tracker.logPremiumRevenue(purchase, currencyCode, priceMicros, sku, productName);
        }
    }

    /**
     * Earned and spent coins go through separate methods; nothing here nets them against each
     * other.
     */
    @Override
    public void logEarnedCoins(int coins) {
        for (Tracker tracker : list) {
            tracker.logEarnedCoins(coins);
        }
    }

    /**
     * sink is one of the CoinsSink constants and, like coins, is forwarded unchanged.
     */
    @Override
    public void logSpentCoins(CoinsSink sink, int coins) {
        for (Tracker tracker : list) {
            tracker.logSpentCoins(sink, coins);
        }
    }

    @Override
    public void levelPlayed(int levelNr) {
        for (Tracker tracker : list) {
            tracker.levelPlayed(levelNr);
        }
    }

    @Override
    public void dailyPuzzleCompleted() {
        for (Tracker tracker : list) {
            tracker.dailyPuzzleCompleted();
        }
    }

    @Override
    public void dailyReplayCompleted() {
        for (Tracker tracker : list) {
            tracker.dailyReplayCompleted();
        }
    }

    @Override
    public void dailyReplayBought() {
        for (Tracker tracker : list) {
            tracker.dailyReplayBought();
        }
    }

    @Override
    public void dailyTutorialStarted() {
        for (Tracker tracker : list) {
            tracker.dailyTutorialStarted();
        }
    }

    @Override
    public void logDailyUnlocked() {
        for (Tracker tracker : list) {
            tracker.logDailyUnlocked();
        }
    }

    /**
     * The metrics object is shared among members, not copied, so each sees the same instance.
     */
    @Override
    public void logPuzzleMetrics(PuzzleMetrics metrics) {
        for (Tracker tracker : list) {
            tracker.logPuzzleMetrics(metrics);
        }
    }

    @Override
    public void logRewardedVideoTap() {
        for (Tracker tracker : list) {
            tracker.logRewardedVideoTap();
        }
    }

    @Override
    public void logRewardedVideoDidEarnReward() {
        for (Tracker tracker : list) {
            tracker.logRewardedVideoDidEarnReward();
        }
    }

    @Override
    public void logRewardedVideoClicked() {
        for (Tracker tracker : list) {
            tracker.logRewardedVideoClicked();
        }
    }

    @Override
    public void logLevelStrategyImported(String strategyId) {
        for (Tracker tracker : list) {
            tracker.logLevelStrategyImported(strategyId);
        }
    }

    @Override
    public void logSuccessAnimSkipped() {
        for (Tracker tracker : list) {
            tracker.logSuccessAnimSkipped();
        }
    }

    @Override
    public void logRaisePrestigeLevel(int newLevel) {
        for (Tracker tracker : list) {
            tracker.logRaisePrestigeLevel(newLevel);
        }
    }

    @Override
    public void logShowShareTutorial() {
        for (Tracker tracker : list) {
            tracker.logShowShareTutorial();
        }
    }

    /**
     * Members are typed as Tracker, which does not extend DuelInterstitialTracker, so each must be
     * checked and cast; members that lack the interface are skipped without notice.
     */
    @Override
    public void logDuelInterstitialSlot(Duel.Mode mode) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelInterstitialTracker) {
                ((DuelInterstitialTracker) tracker).logDuelInterstitialSlot(mode);
            }
        }
    }

    @Override
    public void logDuelInterstitialNotReady(Duel.Mode mode) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelInterstitialTracker) {
                ((DuelInterstitialTracker) tracker).logDuelInterstitialNotReady(mode);
            }
        }
    }

    @Override
    public void logDuelInterstitialClicked(Duel.Mode mode) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelInterstitialTracker) {
                ((DuelInterstitialTracker) tracker).logDuelInterstitialClicked(mode);
            }
        }
    }

    @Override
    public void logDuelInterstitialImpression(Duel.Mode mode) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelInterstitialTracker) {
                ((DuelInterstitialTracker) tracker).logDuelInterstitialImpression(mode);
            }
        }
    }

    @Override
    public void logDuelFallbackInterstitialImpression(Duel.Mode mode) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelInterstitialTracker) {
                ((DuelInterstitialTracker) tracker).logDuelFallbackInterstitialImpression(mode);
            }
        }
    }

    /**
     * Same filtering as the interstitial duel methods, but on DuelLeagueTracker; a member
     * implementing only one of the duel interfaces receives only that interface's events.
     */
    @Override
    public void logDuelPuzzleCompleted(Duel.Mode mode) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelLeagueTracker) {
                ((DuelLeagueTracker) tracker).logDuelPuzzleCompleted(mode);
            }
        }
    }

    @Override
    public void logDuelCompleted(Duel.Mode mode, Duel.Result result) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelLeagueTracker) {
                ((DuelLeagueTracker) tracker).logDuelCompleted(mode, result);
            }
        }
    }

    /**
     * amountOfPicsAbort and result travel with the mode unchanged, so members can tell how far the
     * duel got before it ended.
     */
    @Override
    public void logDuelExpired(Duel.Mode mode, int amountOfPicsAbort, Duel.Result result) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelLeagueTracker) {
                ((DuelLeagueTracker) tracker).logDuelExpired(mode, amountOfPicsAbort, result);
            }
        }
    }

    @Override
    public void logDuelSurrendered(Duel.Mode mode, int amountOfPicsAbort, Duel.Result result) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelLeagueTracker) {
                ((DuelLeagueTracker) tracker).logDuelSurrendered(mode, amountOfPicsAbort, result);
            }
        }
    }

    /**
     * League changes are forwarded only to DuelLeagueTracker members, with the league id as given.
     */
    @Override
    public void logLeagueUp(int leagueId) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelLeagueTracker) {
                ((DuelLeagueTracker) tracker).logLeagueUp(leagueId);
            }
        }
    }

    @Override
    public void logLeagueDown(int leagueId) {
        for (Tracker tracker : list) {
            if (tracker instanceof DuelLeagueTracker) {
                ((DuelLeagueTracker) tracker).logLeagueDown(leagueId);
            }
        }
    }
}
