/*
 * Streams the latest unplayed daily within a date range, and lets backups export and re-import
 * unlocked dates.
 */
package de.raltatia.whatsinthefoto.daily.replay

import io.reactivex.Observable

import org.threeten.bp.LocalDate

interface ReplayDailyRepository {

    fun findLatestUnplayedDaily(start: LocalDate, end: LocalDate): Observable<UnplayedDailyResult>

    interface BackupHelper {
        fun allUnlockedDates(): List<LocalDate>
        fun importUnlockedDates(dates: List<LocalDate>)
    }
}
