@file:JvmName("LocalDateKt")

package de.raltatia.whatsinthefoto.util.time

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

fun LocalDate.unixMillis(): Long =
  atStartOfDay(ZoneId.systemDefault())
    .withZoneSameInstant(ZoneOffset.UTC)
    .toInstant()
    .toEpochMilli()

/** Formats a span of [millis] (e.g. a countdown) with this pattern, as a time of day from midnight. */
fun DateTimeFormatter.formatUnixMillis(millis: Long): String =
  format(LocalTime.ofNanoOfDay(millis.coerceIn(0, 86_399_999) * 1_000_000))
