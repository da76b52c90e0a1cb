/*
 * Counts the whole seconds from now until the start of tomorrow, as given by unixMillis.
 */
package de.raltatia.whatsinthefoto.util.time

import org.threeten.bp.LocalDate

object Time {

  fun secondsUntilMidnight(): Long {
    val tomorrow = LocalDate.now().plusDays(1)
    // Division truncates, so 1,500 ms left gives 1.
    return (tomorrow.unixMillis() - System.currentTimeMillis()) / 1000
  }
}
