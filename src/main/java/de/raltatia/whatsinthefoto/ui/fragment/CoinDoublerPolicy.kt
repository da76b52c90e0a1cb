package de.raltatia.whatsinthefoto.ui.fragment

import de.raltatia.whatsinthefoto.remote.config.AbTestCoinsDoubler
import de.raltatia.whatsinthefoto.remote.config.AbTestPremiumRv
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import javax.inject.Inject

/**
 * Decides whether the success dialog offers to double the won coins by watching a rewarded video:
 * only in the A/B test group, for premium players only with premium rewarded videos, and not in the
 * daily puzzle tutorial.
 */
class CoinDoublerPolicy @Inject constructor(
    private val settings: SettingsPreferences,
    @AbTestCoinsDoubler private val coinsDoublerEnabled: Boolean,
    @AbTestPremiumRv private val premiumRvEnabled: Boolean
) {

    fun isCoinDoublerEnabledInCore(): Boolean = coinsDoublerEnabled && (!settings.isPremium() || premiumRvEnabled)

    fun isCoinDoublerEnabledInDaily(level: Int): Boolean = level > DAILY_TUTORIAL_LEVEL && isCoinDoublerEnabledInCore()

    private companion object {
        /** The level at which the daily puzzle tutorial is played. */
        const val DAILY_TUTORIAL_LEVEL = 10
    }
}
