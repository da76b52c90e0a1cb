/*
 * Turns offerwall and coin-reward moments into named analytics events, each passed to the injected
 * IAdTracker as an event name plus string key-value pairs.
 */
package de.raltatia.whatsinthefoto.tracking

import de.raltatia.whatsinthefoto.ads.impl.IAdTracker

class AdjoeTracker(private val adTracker: IAdTracker) {
    fun logOfferwallDisplay(origin: Origin) = adTracker.logEvent("adjoe_offerwall_shown", "source" to origin.paramValue)
    /**
     * All three counts are sent as decimal strings, because every parameter value here is a
     * String; for example, 5 is sent as "5".
     */
    fun logAvailableReward(receivedCoins: Int, availableCoins: Int, spentCoins: Int) = adTracker.logEvent(
        "adjoe_reward_available",
        "receivedCoins" to receivedCoins.toString(),
        "availableCoins" to availableCoins.toString(),
        "spentCoins" to spentCoins.toString()
    )

    fun logPaidOutReward(coins: Int) = adTracker.logEvent("adjoe_reward_paid_out", "coins" to coins.toString())
    fun logCanShowOfferwall(canShowOfferwall: Boolean) = adTracker.logEvent("adjoe_offerwall_can_show", "result" to canShowOfferwall.toString())
    fun logInfoDisplay(origin: Origin) = adTracker.logEvent("adjoe_info_opened", "source" to origin.paramValue)
    fun logInfoAcceptance() = adTracker.logEvent("adjoe_info_continued")
    /**
     * paramValue is the lowercase text stored under the "source" key, so HOME sends "home".
     */
    enum class Origin(val paramValue: String) {
        SHOP("shop"),
        HOME("home")
    }
}
