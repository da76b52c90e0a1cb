/*
 * Reports redeem-code events through Tracker. Logging a redeemed code runs on GlobalScope and
 * returns its Job. Logging a tap runs synchronously on the caller's thread.
 */
package de.raltatia.whatsinthefoto.redeemcode

import android.content.Context

import de.raltatia.whatsinthefoto.tracking.Tracker

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RedeemCodeAnalytics @Inject constructor(
	private val tracker: Tracker,
	@Named("ApplicationContext") context: Context
) {
	@Suppress("OPT_IN_USAGE")
	private val coroutineScope = GlobalScope

	/**
	 * Sends the coin count both as an event parameter string and as earned coins.
	 */
	fun logRedeemedCode(coins: Int): Job = coroutineScope.launch {
		tracker.logEvent("redeemed_code", "coins" to coins.toString())
		tracker.logEarnedCoins(coins)
	}

	fun logRedeemCodeTapped() {
		tracker.logEvent("redeem_code_tap")
	}
}
