/*
 * Moves on from a solved regular puzzle by starting the next core quiz for the given prestige
 * level, and adds each level to the interstitial controller's count.
 */
package de.raltatia.whatsinthefoto.entity.manager

import android.app.Activity

import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.ui.activity.Quiz
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController

class DefaultQuizActionHandler : QuizActionHandler {

    override fun startNextActivity(origin: Quiz, event: Event?, prestigeLevel: Int) {
        // load Ad after level complete
        if (origin is QuizSingle){
            // The interstitial load starts before the next activity launches, and only QuizSingle
            // origins have a controller to load.
            origin.interstitialController.load()
        }

        origin.startActivity(QuizSingle.obtainCoreIntent(origin as Activity, prestigeLevel))
    }

    override fun incInterstitialFreeLevels(interstitialController: InterstitialController) {
        interstitialController.incCountOfLevels()
    }
}
