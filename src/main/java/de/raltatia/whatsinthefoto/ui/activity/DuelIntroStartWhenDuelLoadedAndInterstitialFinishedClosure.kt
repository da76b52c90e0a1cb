/*
 * Combines a duel response with the interstitial-finished signal and returns the response
 * unchanged, because the Unit only marks timing.
 */
package de.raltatia.whatsinthefoto.ui.activity

import io.reactivex.functions.BiFunction

internal object DuelIntroStartWhenDuelLoadedAndInterstitialFinishedClosure : BiFunction<DuelIntro.FailableResponse, Unit, DuelIntro.FailableResponse> {

    override fun apply(response: DuelIntro.FailableResponse, interstitialFinished: Unit): DuelIntro.FailableResponse {
        return response
    }
}
