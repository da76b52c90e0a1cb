/*
 * Declares two operations a quiz screen hands off: starting the next activity from a given event
 * and prestige level, and updating interstitial-free levels through an interstitial controller.
 */
package de.raltatia.whatsinthefoto.entity.manager

import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.ui.activity.Quiz
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController

interface QuizActionHandler {
    fun startNextActivity(origin: Quiz, event: Event?, prestigeLevel: Int)
    fun incInterstitialFreeLevels(interstitialController: InterstitialController)
}
