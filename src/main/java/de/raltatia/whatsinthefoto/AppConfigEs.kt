package de.raltatia.whatsinthefoto

import de.raltatia.whatsinthefoto.tracking.config.AdjustConfigEs
import de.raltatia.whatsinthefoto.tracking.config.IAdjustConfig

/**
 * The configuration of the Spanish flavor (de.raltatia.whatsinthefoto.es), the one whose
 * BuildConfig and Adjust tokens are in the tree.
 */
class AppConfigEs : AppConfig() {

    init {
        // The features whose code and data ship with the tree; the ad and attribution SDKs (Singular, Soomla, adjoe) stay off
        isDailyPuzzleEnabled = true
        isBonusDailyPuzzleEnabled = true
        isDuelEnabled = true
        areRedeemableCodesEnabled = true
    }

    override val language: String = "es"

    /** Bonus dailies count from this day on (the base's 2099 date keeps them off in the flavors that don't turn them on). */
    override val bonusDailyStartingDate: String = "2019-07-01"

    override fun adjustConfig(): IAdjustConfig = AdjustConfigEs()

    /** Within reach of the shipped puzzles (BadgeModelFactoryImpl checks that the last one can be reached). */
    override fun badgeLevelThresholds(colorfulBadges: Boolean): List<Int> = listOf(2, 4, 6)

    /** The shipped puzzles (assets/photodata.txt) fill the pools up to this one; later pools are downloaded. */
    override val maxOfflinePoolId: Int = 2

    /** No Play licence key ships with the sources, so no purchase verifies. */
    override val publicLicenseKey: String = ""

    override val duelInviteHost: String = "duel"

    override val duelInviteUrlScheme: String = "whatsinthefoto"
}
