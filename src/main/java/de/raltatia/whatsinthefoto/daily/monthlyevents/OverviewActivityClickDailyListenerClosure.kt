/*
 * Handles taps on the daily puzzle button by loading the matching puzzle on the IO dispatcher and
 * opening the quiz screen for it. Today's daily comes from the provider and already-unlocked
 * catch-up days come straight from the database. Locked past days first need a payment
 * confirmation and an unlock, and the player is sent to the shop when coins run short. All work is
 * launched in the activity's scope, and a null puzzle opens nothing.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.daily.replay.NotEnoughCoinsException
import de.raltatia.whatsinthefoto.daily.replay.UnplayedDailyResult
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.ui.shop.ShopActivity
import de.raltatia.whatsinthefoto.util.Toasts
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OverviewActivityClickDailyListenerClosure(
        private val activity: OverviewActivity
) : DailyPuzzleButton.OnAvailabilityClickListener {

    override fun onClickDaily() {
        activity.launch {
            val puzzle = withContext(Dispatchers.IO) {
                activity.dailyPuzzleProvider.daily(false).puzzle as DailyPuzzle?
            }

            if (puzzle != null) {
                activity.startActivity(QuizSingle.obtainDailyIntent(activity, puzzle))
            }
        }
    }

    override fun onClickDailyCatchUp(unplayedDailyResult: UnplayedDailyResult) {
        // A result without a daily ends the click with no action.
        val unplayedDaily = unplayedDailyResult.daily ?: return
        // Unlocked days skip the confirmation and unlock steps and open as a normal daily.
        if (unplayedDaily.unlocked) {
            activity.launch {
                val puzzle = withContext(Dispatchers.IO) {
                    activity.database.dailyPuzzleWithMixedLetters(FourpicsDateString.fromLocalDate(unplayedDaily.date))
                }

                if (puzzle != null) {
                    activity.startActivity(QuizSingle.obtainDailyIntent(activity, puzzle))
                }
            }

        } else {
            activity.launch {
                val shortDate = activity.shortDateFormatter.format(unplayedDaily.date)
                val confirmedPayment = activity.confirmedPayment(shortDate)
                // Declining returns before unlock, so nothing is unlocked, logged or opened.
                if (!confirmedPayment) {
                    return@launch
                }

                try {
                    // If unlock throws NotEnoughCoinsException, logging and loading are skipped
                    // and the shop opens instead.
                    activity.unlockDaily.unlock(unplayedDaily.date)
                    activity.tracker.logDailyUnlocked()
                    val puzzle = withContext(Dispatchers.IO) {
                        activity.database.dailyPuzzleWithMixedLetters(FourpicsDateString.fromLocalDate(unplayedDaily.date))
                    }

                    if (puzzle != null) {
                        // Unlike the already-unlocked branch, this start passes isDailyReplay =
                        // true.
                        activity.startActivity(QuizSingle.obtainDailyIntent(activity, puzzle, isDailyReplay = true))
                    }
                } catch (e: NotEnoughCoinsException) {
                    activity.startActivity(ShopActivity.obtainIntent(activity, true, activity.crossPlatformShop))
                }
            }
        }
    }

    override fun onClickNoCalendar() {
    }

    override fun onClickCountdown() {
        // A countdown tap only shows a long toast.
        Toasts.showLong(activity, R.string.dailyPuzzleSolvedBefore)
    }
}
