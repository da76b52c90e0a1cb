/*
 * Wraps an optional daily. NONE, whose daily is null, means nothing unplayed was found.
 */
package de.raltatia.whatsinthefoto.daily.replay

data class UnplayedDailyResult(val daily: Daily?) {
    companion object {
        val NONE = UnplayedDailyResult(daily = null)
    }
}
