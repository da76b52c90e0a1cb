/*
 * Handles a tap on the bonus daily button. It logs the tap, loads today's puzzle with mixed
 * letters away from the main thread, and opens the quiz with that puzzle.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.view.View

import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Starts today's bonus daily from the bonus daily button. */
class OverviewActivityOnCreateClosure2(
        private val activity: OverviewActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.analyticsBonusDaily.logBonusDailyButtonTap()
        activity.launch {
            // The database read runs on the IO dispatcher, and its result comes back into the
            // coroutine launched in the activity's scope.
            val puzzle = withContext(Dispatchers.IO) {
                activity.bonusDailyDb.puzzleWithMixedLetters(FourpicsDateString.today())
            }

            // If there is no puzzle for today, the tap does nothing beyond the log entry.
            if (puzzle != null) {
                activity.startActivity(QuizSingle.obtainBonusDailyIntent(activity, puzzle))
            }
        }
    }
}
