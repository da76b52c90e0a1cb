package de.raltatia.whatsinthefoto.daily.storage

import kotlin.Pair

import org.threeten.bp.LocalDate

interface DailyPreferences {

    var swappedDailies: Pair<LocalDate, LocalDate>?

    /** Time of the last daily puzzle events update in millis */
    var lastEventUpdateMillis: Long

    class Fake : DailyPreferences {
        override var swappedDailies: Pair<LocalDate, LocalDate>? = null
        override var lastEventUpdateMillis: Long = 0
    }
}
