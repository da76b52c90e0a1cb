/*
 * Pairs a daily puzzle's date with whether its replay is unlocked.
 */
package de.raltatia.whatsinthefoto.daily.replay

import org.threeten.bp.LocalDate

data class Daily(
        val date: LocalDate,
        val unlocked: Boolean
)
