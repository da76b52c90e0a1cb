/*
 * Chooses which screen follows a solved daily puzzle, and leaves the interstitial level count
 * untouched for daily puzzles.
 */
package de.raltatia.whatsinthefoto.entity.manager

import android.app.Activity

import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.daily.monthlyevents.OverviewActivity
import de.raltatia.whatsinthefoto.ui.activity.DailyPuzzleTutorialCongratulation
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.activity.Quiz
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController

class DailyPuzzleQuizActionHandler(
        private val isTutorial: Boolean) : QuizActionHandler {

    /**
     * With an event, the tutorial opens its congratulation screen for event.id and other runs open
     * the daily update overview. With no event, Main opens, even in the tutorial.
     */
    override fun startNextActivity(origin: Quiz, event: Event?, prestigeLevel: Int) {
        if (isTutorial && event != null) {
            DailyPuzzleTutorialCongratulation.start(origin as Activity, event.id)
        } else if (event != null) {
            OverviewActivity.startDailyUpdate(origin as Activity, event)
        } else {
            Main.start(origin as Activity)
        }
    }

    override fun incInterstitialFreeLevels(interstitialController: InterstitialController) {
        //only for non daily puzzle
    }

}
