/*
 * Decides from the stored level and the ad config when interstitials load and show, and counts the
 * levels played since the last interstitial. Callers report each finished level through
 * incCountOfLevels. reset zeroes that counter and marks the session as past its first
 * interstitial. Until reset is called, shouldShowInterstitial allows any level above
 * minLevelForAds.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.config.AdConfig
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter

class CoreInterstitialPolicy(
    private val app: WhatsInTheFoto,
    private val config: AdConfig,
    private val database: DatabaseAdapter
) : InterstitialPolicy {

    private var countOfLevelsWithoutInterstitial: Int = 0
    private var isAfterFirstInterstitialInSession: Boolean = false

    /**
     * Preloading is wanted only while the player has not yet passed minLevelForAds.
     */
    override suspend fun shouldLoadFirstInterstitial(): Boolean {
        val level = database.level()
        return level <= config.minLevelForAds
    }

    /**
     * True only within the first interval after minLevelForAds and only before reset. For example,
     * with min 5 and interval 3, that means levels 6 and 7.
     */
    override suspend fun shouldShowInterstitialFromFirstAdapter(): Boolean {
        val level = database.level()
        return level > config.minLevelForAds
            && level < config.minLevelForAds + config.adInterstitialInterval
            && !isAfterFirstInterstitialInSession
    }

    override suspend fun shouldShowInterstitial(): Boolean {
        if (!config.isAdInterstitialEnabled) {
            return false
        }

        val level = database.level()
        if (level <= config.minLevelForAds) {
            return false
        }

        return !isAfterFirstInterstitialInSession
            || countOfLevelsWithoutInterstitial >= config.adInterstitialInterval
    }

    override suspend fun isOnPlannedSlot(): Boolean {
        if (!config.isAdInterstitialEnabled) {
            return false
        }

        val level = database.level()
        if (level <= config.minLevelForAds) {
            return false
        }

        // The offset skips start levels that lie below minLevelForAds. For example, with start 2,
        // min 5 and interval 3, the offset is 3, so level 6 gives (6-1-2-3)%3 == 0, and the next
        // slots are levels 9 and 12. When start is at or above min, the offset is 0.
        val offset = (config.minLevelForAds - app.startLevel).coerceAtLeast(0)
        return (level - 1 - app.startLevel - offset) % config.adInterstitialInterval == 0
    }

    override fun reset() {
        countOfLevelsWithoutInterstitial = 0
        if (!isAfterFirstInterstitialInSession) {
            isAfterFirstInterstitialInSession = true
        }
    }

    override fun incCountOfLevels() {
        countOfLevelsWithoutInterstitial++
    }
}
