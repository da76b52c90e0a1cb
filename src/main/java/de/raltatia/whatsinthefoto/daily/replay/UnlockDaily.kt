/*
 * Declares the operation that unlocks a daily, along with its coin price.
 */
package de.raltatia.whatsinthefoto.daily.replay

import org.threeten.bp.LocalDate

const val UNLOCK_DAILY_PRICE = 200

interface UnlockDaily {
    @Throws(NotEnoughCoinsException::class)
    fun unlock(date: LocalDate)
}
