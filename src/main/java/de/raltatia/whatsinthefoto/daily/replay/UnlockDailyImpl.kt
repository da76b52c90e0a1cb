/*
 * Buys a daily replay. Inside one transaction it checks the coin balance, records the date in
 * DailyUnlocked and deducts the price, and it commits only if all three steps succeed.
 */
package de.raltatia.whatsinthefoto.daily.replay

import android.content.ContentValues
import android.database.sqlite.SQLiteConstraintException

import com.squareup.sqlbrite2.BriteDatabase

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.tracking.Tracker

import javax.inject.Inject

import org.threeten.bp.LocalDate

class UnlockDailyImpl @Inject constructor(
        private val dbAdapter: DatabaseAdapter,
        private val db: BriteDatabase,
        private val tracker: Tracker
) : UnlockDaily {

    @Throws(NotEnoughCoinsException::class)
    override fun unlock(date: LocalDate) {
        db.newTransaction().use {
            // Throwing here leaves the transaction unmarked, so closing it rolls back and nothing
            // changes.
            if (dbAdapter.coins() < UNLOCK_DAILY_PRICE) {
                throw NotEnoughCoinsException()
            }

            try {
                val values = ContentValues(1)
                values.put("date", date.toString())
                db.insert("DailyUnlocked", values)
            } catch (e: SQLiteConstraintException) {
                // A constraint error means the date is already stored. Rethrowing it also skips
                // markSuccessful.
                throw IllegalStateException("date $date already unlocked")
            }

            dbAdapter.addCoins(-UNLOCK_DAILY_PRICE)
            it.markSuccessful()
        }

        // Tracking runs only after the transaction has closed without throwing.
        tracker.logSpentCoins(Tracker.CoinsSink.UNLOCK_DAILY, UNLOCK_DAILY_PRICE)
        tracker.dailyReplayBought()
    }
}
