/*
 * Base configuration for one app build. Subclasses must supply the language, license key, duel
 * invite host and url scheme, the offline pool bound, the Adjust config and the badge thresholds.
 * Defaults here cover the locale, share channels, the alphabet and the bonus daily starting date.
 * Every feature switch starts false; those with protected setters can be switched on only by
 * subclasses.
 */
package de.raltatia.whatsinthefoto

import android.content.Context
import de.raltatia.whatsinthefoto.billing.v3.BillingProduct
import de.raltatia.whatsinthefoto.sharing.config.DefaultShareChannelConfig
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig
import de.raltatia.whatsinthefoto.storage.config.LetterConfig
import de.raltatia.whatsinthefoto.tracking.config.IAdjustConfig
import java.util.Locale

abstract class AppConfig() {

    abstract val language: String

    /**
     * Built from the language alone, so the locale carries no country part.
     */
    open fun locale(): Locale = Locale(language)

    abstract fun adjustConfig(): IAdjustConfig

    open fun shareChannelConfig(context: Context): ShareChannelConfig = DefaultShareChannelConfig(context)

    abstract fun badgeLevelThresholds(colorfulBadges: Boolean): List<Int>

    open val bonusDailyStartingDate: String = "2099-07-01"

    var isSingularEnabled: Boolean = false
        private set

    var adjoeAppId: String? = null
        private set

    var isBonusDailyPuzzleEnabled = false
        protected set

    var isDuelEnabled = false
        protected set

    var areRedeemableCodesEnabled = false
        protected set

    var isDailyPuzzleEnabled = false
        protected set

    var isSoomlaEnabled = false
        private set

    var hasBelatedDailyPuzzleTutorial = false
        private set

    abstract val maxOfflinePoolId: Int

    abstract val publicLicenseKey: String

    /**
     * Адрес для приглашения на игру
     */
    abstract val duelInviteHost: String

    /**
     * Уникальная для приложения схема url
     */
    abstract val duelInviteUrlScheme: String

    open fun letterConfig(): LetterConfig = object : LetterConfig {
        // The default alphabet is the 26 uppercase Latin letters; languages that need other
        // letters override letterConfig.
        override fun getAlphabet(): String = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    }

    /**
     * Not open and delegates straight to BillingProduct, so every configuration returns the same
     * non-subscription product list.
     */
    fun nonSubscriptionProducts() = BillingProduct.nonSubscriptionProducts()
}
