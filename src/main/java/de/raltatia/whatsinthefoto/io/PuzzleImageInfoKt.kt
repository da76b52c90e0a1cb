/*
 * Names picture files: puzzle 7, picture 2 gives _7_2.jpg or _7_2.webp; Locale.US keeps the digits
 * ASCII.
 */
@file:JvmName("PuzzleImageInfoKt")

package de.raltatia.whatsinthefoto.io

import java.util.Locale

fun jpegPicFile(puzzleId: Int, picNr: Int) = String.format(Locale.US, "_%d_%d.jpg", puzzleId, picNr)

internal fun webpPicFile(puzzleId: Int, picNr: Int) = String.format(Locale.US, "_%d_%d.webp", puzzleId, picNr)
