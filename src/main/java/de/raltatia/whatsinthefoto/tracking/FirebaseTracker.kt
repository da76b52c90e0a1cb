/*
 * Turns the game's tracking callbacks into Firebase Analytics events: each override builds an
 * event name and, where needed, a Bundle of parameters, then hands both to the analytics instance
 * passed in. Small private helpers build most names: a game-mode suffix for share events, a
 * placement word joined into an ad_<placement>_<event> pattern for interstitial events, and a
 * prefix for duel modes. Events without parameters go through a private extension that sends a
 * null Bundle. The class keeps no state of its own, so calls may come in any order, and several
 * calls send more than one event.
 */
package de.raltatia.whatsinthefoto.tracking

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.remote.config.AbTestTracker
import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetrics

class FirebaseTracker(private val analytics: FirebaseAnalytics) : DefaultTracker(), AbTestTracker {

  /**
   * Lets events without parameters be logged by name alone; inside the extension the two-argument
   * call resolves to the Firebase member, so a null Bundle is sent.
   */
  private fun FirebaseAnalytics.logEvent(name: String) {
    logEvent(name, null)
  }

  /**
   * With no pairs the event goes out with a null Bundle; otherwise each pair becomes a string
   * parameter, and a repeated key keeps the value of its last pair, e.g. ("a" to "1", "a" to "2")
   * logs a=2.
   */
  override fun logEvent(id: String, vararg namedParams: Pair<String, String>) {
    if (namedParams.isEmpty()) {
      analytics.logEvent(id)
    } else {
      analytics.logEvent(id, Bundle(namedParams.size).apply {
        namedParams.forEach {
          putString(it.first, it.second)
        }
      })
    }
  }

  override fun dailyPuzzleCompleted() {
    analytics.logEvent("dailypuzzle_completed")
  }

  override fun dailyReplayCompleted() {
    analytics.logEvent("dailypuzzle_catchup_completed")
  }

  override fun dailyReplayBought() {
    analytics.logEvent("dailypuzzle_catchup_bought")
  }

  override fun dailyTutorialStarted() {
    analytics.logEvent("dailypuzzle_tutorial_started")
  }

  /**
   * Completed shares are logged per method with the mode suffix, e.g. FACEBOOK in DAILY gives
   * didFbShareDaily.
   */
  override fun logDidShareLevel(gameMode: GameMode, method: ShareTracker.Method) {
    val eventPostFix = gameMode.shareEventPostFix()
    when (method) {
      ShareTracker.Method.FACEBOOK -> analytics.logEvent("didFbShare$eventPostFix")
      ShareTracker.Method.FACEBOOK_MESSENGER -> analytics.logEvent("didFBMessengerShare$eventPostFix")
    }
  }

  /**
   * One attempt sends up to three events: the standard Firebase SHARE event carrying the puzzle id
   * and the enum constant name as method, then tryAnyShare, then an event for the method, each of
   * the last two carrying the mode suffix.
   */
  override fun logTryShareLevel(gameMode: GameMode, method: ShareTracker.Method, puzzleId: Int) {
    analytics.logEvent(FirebaseAnalytics.Event.SHARE, Bundle().apply {
      putString(FirebaseAnalytics.Param.CONTENT_TYPE, "puzzleId")
      putString(FirebaseAnalytics.Param.ITEM_ID, puzzleId.toString())
      putString(FirebaseAnalytics.Param.METHOD, method.toString())
    })

    val eventPostFix = gameMode.shareEventPostFix()
    analytics.logEvent("tryAnyShare$eventPostFix")

    when (method) {
      ShareTracker.Method.CUSTOM -> analytics.logEvent("tryActivityShare$eventPostFix")
      ShareTracker.Method.FACEBOOK -> analytics.logEvent("tryFbShare$eventPostFix")
      ShareTracker.Method.FACEBOOK_MESSENGER -> analytics.logEvent("tryFBMessengerShare$eventPostFix")
      ShareTracker.Method.MMS -> analytics.logEvent("tryMessageShare$eventPostFix")
      ShareTracker.Method.WHATSAPP -> analytics.logEvent("logTryWhatsAppShare$eventPostFix")
      ShareTracker.Method.INSTAGRAM -> analytics.logEvent("logTryInstagramShare$eventPostFix")
      ShareTracker.Method.SNAPCHAT -> analytics.logEvent("logTrySnapchatShare$eventPostFix")
    }
  }

  /**
   * CORE maps to an empty suffix so core events keep their bare names, e.g. tryAnyShare for CORE
   * versus tryAnyShareDaily for DAILY.
   */
  private fun GameMode.shareEventPostFix() = when (this) {
    GameMode.CORE -> ""
    GameMode.DAILY -> "Daily"
    GameMode.BONUS_DAILY -> "BonusDaily"
  }

  override fun logNewAdInterstitialSlot(game: GameMode) {
    analytics.logEvent(interstitialEvent(game.toPlacement(), "slot"))
  }

  override fun logAdInterstitialNotReady(game: GameMode) {
    analytics.logEvent(interstitialEvent(game.toPlacement(), "notready"))
  }

  override fun logAdInterstitialFailedNoNetwork(game: GameMode) {
    analytics.logEvent(interstitialEvent(game.toPlacement(), "nonetwork"))
  }

  override fun logAdInterstitialImpression(game: GameMode) {
    analytics.logEvent(interstitialEvent(game.toPlacement(), "impression"))
  }

  override fun logFallbackInterstitialImpression(game: GameMode) {
    analytics.logEvent(interstitialEvent(game.toPlacement(), "fallback_impression"))
  }

  override fun logAdInterstitialClicked(game: GameMode) {
    analytics.logEvent(interstitialEvent(game.toPlacement(), "clicked"))
  }

  /**
   * Placement words feed interstitialEvent, e.g. DAILY with "slot" gives ad_daily_slot.
   */
  private fun GameMode.toPlacement() = when (this) {
    GameMode.CORE -> "core"
    GameMode.DAILY -> "daily"
    GameMode.BONUS_DAILY -> "bonusdaily"
  }

  override fun logStartPlacementRequest() {
    analytics.logEvent(interstitialEvent("startplacement", "request"))
  }

  override fun logStartPlacementFill() {
    analytics.logEvent(interstitialEvent("startplacement", "fill"))
  }

  override fun logStartPlacementNoFill() {
    analytics.logEvent(interstitialEvent("startplacement", "nofill"))
  }

  override fun logStartPlacementImpression() {
    analytics.logEvent(interstitialEvent("startplacement", "impression"))
  }

  override fun logStartPlacementClick() {
    analytics.logEvent(interstitialEvent("startplacement", "click"))
  }

  /**
   * Duel interstitial events share the fixed multiplayer placement, so names such as
   * ad_multiplayer_impression carry no duel mode.
   */
  override fun logDuelInterstitialImpression(mode: Duel.Mode) {
    analytics.logEvent(interstitialEvent("multiplayer", "impression"))
  }

  override fun logDuelInterstitialNotReady(mode: Duel.Mode) {
    analytics.logEvent(interstitialEvent("multiplayer", "notready"))
  }

  override fun logDuelInterstitialSlot(mode: Duel.Mode) {
    analytics.logEvent(interstitialEvent("multiplayer", "slot"))
  }

  override fun logDuelFallbackInterstitialImpression(mode: Duel.Mode) {
    analytics.logEvent(interstitialEvent("multiplayer", "fallback"))
  }

  override fun logDuelInterstitialClicked(mode: Duel.Mode) {
    analytics.logEvent(interstitialEvent("multiplayer", "clicked"))
  }

  /**
   * Joins placement and event with underscores under an ad_ prefix, e.g. ("startplacement",
   * "nofill") gives ad_startplacement_nofill.
   */
  private fun interstitialEvent(placement: String, event: String) = "ad_${placement}_$event"

  override fun logGdpr(country: String) {
    analytics.logEvent("gdpr_applicable", Bundle(1).apply {
      putString("country", country)
    })
  }

  /**
   * Every call logs the standard LEVEL_UP event with the number widened to a long; listed
   * milestones add a named event, e.g. 50 also logs level_50_completed while 51 logs only
   * LEVEL_UP.
   */
  override fun levelPlayed(levelNr: Int) {
    analytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, Bundle().apply {
      putLong(FirebaseAnalytics.Param.LEVEL, levelNr.toLong())
    })

    when (levelNr) {
      1, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 3000, 4000, 5000, 10000 -> {
        analytics.logEvent("level_${levelNr}_completed")
      }
    }
  }

  /**
   * A null coolness leaves the thumbs parameter out entirely; any rating other than COOL is sent
   * as down.
   */
  override fun logPuzzleMetrics(metrics: PuzzleMetrics) {
    analytics.logEvent("rate_puzzle", Bundle().apply {
      metrics.coolness?.let {
        putString("thumbs", if (it == PuzzleMetrics.Coolness.COOL) "up" else "down")
      }
      putInt("puzzle_id", metrics.puzzleId)
      putInt("level_nr", metrics.levelNr)
      putInt("shares", metrics.sharesCount)
      putByte("joker", metrics.jokerCount.toByte())
      putInt("time_on_screen", metrics.secondsOnScreen)
    })
  }

  override fun logDuelPuzzleCompleted(mode: Duel.Mode) {
    analytics.logEvent("${mode.prefix()}_puzzle_completed")
  }

  /**
   * Branch order matters: the by-score checks come before the plain won and lost checks, so a
   * score win reads winByScore and any other win falls through to winByTime; a result matching no
   * check is sent as an empty string.
   */
  override fun logDuelCompleted(mode: Duel.Mode, result: Duel.Result) {
    analytics.logEvent("${mode.prefix()}_round_completed", Bundle().apply {
      putString("result", when {
        result.isWonByScore() -> "winByScore"
        result.isWon() -> "winByTime"
        result.isDraw() -> "draw"
        result.isLostByScore() -> "loseByScore"
        result.isLost() -> "loseByTime"
        else -> ""
      })
    })
  }

  /**
   * The prefix starts both duel event names, e.g. COMPETITION gives league_puzzle_completed and
   * league_round_completed.
   */
  private fun Duel.Mode.prefix() = when (this) {
    Duel.Mode.COMPETITION -> "league"
    Duel.Mode.FRIEND -> "friend"
  }

  /**
   * The goal number is appended directly, e.g. 3 gives monthlyevent_stickerwon3.
   */
  override fun logEventStickerWon(goalNr: Int) {
    analytics.logEvent("monthlyevent_stickerwon$goalNr")
  }

  override fun logTryUseRevealJoker(levelId: Int, levelNr: Int) {
    analytics.logEvent("tryUseJoker",
                       JokerTrackerUtil.paramsBundle(JokerTracker.Type.REVEAL, levelId, levelNr))
  }

  /**
   * The same params Bundle is sent twice, so a daily attempt counts both in the general
   * tryUseJoker event and in tryUseJokerDaily.
   */
  override fun logTryUseRevealJokerInDaily(levelId: Int, levelNr: Int) {
    val params = JokerTrackerUtil.paramsBundle(JokerTracker.Type.REVEAL, levelId, levelNr)
    analytics.logEvent("tryUseJoker", params)
    analytics.logEvent("tryUseJokerDaily", params)
  }

  override fun logDidUseRevealJoker(levelId: Int, levelNr: Int) {
    val params = JokerTrackerUtil.paramsBundle(JokerTracker.Type.REVEAL, levelId, levelNr)
    analytics.logEvent("successJoker", params)
  }

  /**
   * As with attempts, a daily success also counts in the general successJoker event.
   */
  override fun logDidUseRevealJokerInDaily(levelId: Int, levelNr: Int) {
    val params = JokerTrackerUtil.paramsBundle(JokerTracker.Type.REVEAL, levelId, levelNr)
    analytics.logEvent("successJoker", params)
    analytics.logEvent("successJokerDaily", params)
  }

  /**
   * Each test name becomes a parameter key holding its value; an empty map still logs
   * testSegmentation with no parameters.
   */
  override fun logAbTests(namesToValues: Map<String, String>) {
    analytics.logEvent("testSegmentation", Bundle(namesToValues.size).apply {
      namesToValues.forEach { putString(it.key, it.value) }
    })
  }

  override fun logDailyUnlocked() {
    analytics.logEvent("dailyPuzzleUnlocked")
  }

  /**
   * Uses Firebase's standard virtual-currency event with coins as currency name and the amount
   * widened to a long as VALUE.
   */
  override fun logEarnedCoins(coins: Int) {
    analytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, Bundle().apply {
      putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "coins")
      putLong(FirebaseAnalytics.Param.VALUE, coins.toLong())
    })
  }

  /**
   * The sink picks the item name; since this when is an expression it must cover every CoinsSink
   * constant, so a new sink needs a name here before the code compiles.
   */
  override fun logSpentCoins(sink: Tracker.CoinsSink, coins: Int) {
    analytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, Bundle().apply {
      putString(FirebaseAnalytics.Param.ITEM_NAME, when (sink) {
        Tracker.CoinsSink.UNLOCK_DAILY -> "unlock-daily"
        Tracker.CoinsSink.JOKER_REVEAL -> "joker-show"
      })
      putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "coins")
      putLong(FirebaseAnalytics.Param.VALUE, coins.toLong())
    })
  }

  override fun logRewardedVideoTap() {
    analytics.logEvent("ad_rewardedvideo_button_tap")
  }

  override fun logRewardedVideoDidEarnReward() {
    analytics.logEvent("ad_rewardedvideo_did_earn_reward")
  }

  override fun logRewardedVideoClicked() {
    analytics.logEvent("ad_rewardedvideo_clicked")
  }

  override fun logLevelStrategyImported(strategyId: String) {
    analytics.logEvent("level_sequence_imported", Bundle(1).apply {
      putString("strategyId", strategyId)
    })
  }

  override fun logSuccessAnimSkipped() {
    analytics.logEvent("success_anim_skip")
  }

  /**
   * The new prestige level is sent under the count parameter of the reset_puzzles event.
   */
  override fun logRaisePrestigeLevel(newLevel: Int) {
    analytics.logEvent("reset_puzzles", Bundle().apply {
      putInt("count", newLevel)
    })
  }

  override fun logShowShareTutorial() {
    analytics.logEvent("show_share_tutorial")
  }
}
