/*
 * Returns the interstitial policy for a given mode. The core policy is built lazily once and
 * reused by this singleton. Each daily request gets a new DailyInterstitialPolicy instance.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.config.AdConfig
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InterstitialPolicyProvider @Inject constructor(
    private val app: WhatsInTheFoto,
    private val config: AdConfig,
    private val database: DatabaseAdapter
) {

    val coreInterstitialPolicy: InterstitialPolicy by lazy {
        CoreInterstitialPolicy(app, config, database)
    }

    fun policy(daily: Boolean): InterstitialPolicy =
        if (daily) DailyInterstitialPolicy() else coreInterstitialPolicy
}
