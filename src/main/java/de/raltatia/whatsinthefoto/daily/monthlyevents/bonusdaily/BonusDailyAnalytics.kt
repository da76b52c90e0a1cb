/*
 * Sends bonus-daily analytics events to the Tracker, one fire-and-forget coroutine per event, so
 * callers on any thread do not wait for the tracker call.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import de.raltatia.whatsinthefoto.tracking.Tracker

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BonusDailyAnalytics @Inject constructor(
  private val tracker: Tracker
) {

  /**
   * Launches are not bound to any screen's lifecycle, so an event still gets logged after the
   * caller goes away.
   */
  private val coroutineScope = GlobalScope

  fun logBonusDailyPuzzleCompleted() = coroutineScope.launch {
    tracker.logEvent("bonus_dailypuzzle_completed")
  }

  fun logEventBonusStickerWon(goalNr: Int) = coroutineScope.launch {
    // The goal number is appended with no separator, e.g. goalNr 3 gives
    // "monthlyevent_bonus_stickerwon3".
    tracker.logEvent("monthlyevent_bonus_stickerwon$goalNr")
  }

  fun logBonusDailyButtonTap() = coroutineScope.launch {
    tracker.logEvent("monthlyevent_bonusdaily_button_tap")
  }
}
