@file:JvmName("LocalDateKt")

package de.raltatia.whatsinthefoto.util.time

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset

fun LocalDate.unixMillis(): Long =
  atStartOfDay(ZoneId.systemDefault())
    .withZoneSameInstant(ZoneOffset.UTC)
    .toInstant()
    .toEpochMilli()
