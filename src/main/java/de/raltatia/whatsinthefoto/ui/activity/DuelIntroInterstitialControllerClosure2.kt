/*
 * Supplies the duel intro's interstitial controller on demand: premium users get null, and
 * everyone else gets a controller in competition mode built from the intro's ad settings and
 * tracker.
 */
package de.raltatia.whatsinthefoto.ui.activity

import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.tracking.DuelInterstitialTracker
import de.raltatia.whatsinthefoto.ui.controller.interstitials.DuelInterstitialController

internal class DuelIntroInterstitialControllerClosure2(
    private val intro: DuelIntro
) : () -> DuelInterstitialController? {

    override fun invoke(): DuelInterstitialController? {
        return if (intro.settings.isPremium()) {
            null
        } else {
            // The tracker cast throws if intro.tracker is not a DuelInterstitialTracker, and the
            // last argument emits Unit on interstitialFinished.
            DuelInterstitialController(
                intro,
                intro.mopubInit,
                Duel.Mode.COMPETITION,
                intro.adLog,
                intro.adUnitInterstitial,
                intro.adUnitFallbackInterstitial,
                intro.fallbackInterstitialToggle,
                intro.tracker as DuelInterstitialTracker,
                { intro.interstitialFinished.onNext(Unit) }
            )
        }
    }
}
