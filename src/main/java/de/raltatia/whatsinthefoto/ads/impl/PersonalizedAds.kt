/*
 * Decides whether GDPR or CCPA rules apply to ads, using MoPub's GDPR flag and the default
 * locale's country, and keeps the user's CCPA opt-out. Call initialize first: it stores the
 * tracker, the MoPub flag and the saved opt-out.
 */
package de.raltatia.whatsinthefoto.ads.impl

import android.content.Context

import com.mopub.common.MoPub

import java.util.Locale

object PersonalizedAds {

    private val gdprCountries = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU",
            "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "GB", "IS", "LI", "NO", "CH")

    private val ccpaCountries = setOf("US")

    private var ccpaOptOut: Boolean = false
    private var tracker: IAdTracker? = null

    var initialized = false
        private set
    private var mopubGdprApplies: Boolean = false

    fun ccpaOptOut(): Boolean = ccpaOptOut

    /**
     * On opt-out, this forces GDPR mode in MoPub and revokes consent. On opt-in, it writes false
     * straight into MoPub's privacy preferences. The `!!` throws if MoPub returns no manager.
     */
    fun ccpaOptOutWithMoPubUpdate(context: Context, optOut: Boolean) {
        this@PersonalizedAds.ccpaOptOut = optOut
        tracker?.logCcpa(optOut)

        val personalInformationManager = MoPub.getPersonalInformationManager()!!

        if (optOut) {
            personalInformationManager.forceGdprApplies()
            personalInformationManager.revokeConsent()
        } else {
            context
                    .getSharedPreferences("com.mopub.privacy", Context.MODE_PRIVATE)
                    .edit()
                    .also { it.putBoolean("info/force_gdpr_applies", optOut) }
                    .apply()
        }
    }

    fun initialize(mopubGdprApplies: Boolean, ccpaOptOut: Boolean, tracker: IAdTracker) {
        this.tracker = tracker
        this.mopubGdprApplies = mopubGdprApplies
        this.ccpaOptOut = ccpaOptOut

        // Logs at most one GDPR source and prefers MoPub. For example, with the MoPub flag false
        // and locale "DE", it logs "DE".
        if (mopubGdprApplies) {
            tracker.logGdpr("MOPUB")
        } else if (gdprAppliesByCountry) {
            tracker.logGdpr(Locale.getDefault().country)
        }

        initialized = true
    }

    /**
     * Whether at least one of GDPR or CCPA is applicable.
     */
    fun applies(): Boolean = gdprApplies() || ccpaApplies()

    fun gdprApplies(): Boolean = mopubGdprApplies || gdprAppliesByCountry

    fun ccpaApplies(): Boolean = ccpaAppliesByCountry

    /**
     * Whether at least one of the GDPR or CCPA opt out is applicable.
     */
    fun optOutApplies(): Boolean = gdprOptOutApplies() || ccpaOptOutApplies()

    fun gdprOptOutApplies(): Boolean = gdprApplies()

    /**
     * The opt-out only counts under a US locale. For example, an opt-out in "FR" yields false.
     */
    fun ccpaOptOutApplies(): Boolean = ccpaApplies() && ccpaOptOut

    /**
     * The locale is read on each call, so results follow any change to the default locale.
     */
    private val country: String
        get() = Locale.getDefault().country

    private val gdprAppliesByCountry: Boolean
        get() = gdprCountries.contains(country)

    private val ccpaAppliesByCountry: Boolean
        get() = ccpaCountries.contains(country)

}
