/*
 * Builds a daily picture URL. For example, language "en", id 42 and index 0 give
 * PICTURES/en/_42_1.jpg.
 */
@file:JvmName("DailyPuzzleImageDownloaderKt")

package de.raltatia.whatsinthefoto.daily

import de.raltatia.whatsinthefoto.remote.CloudService

fun remoteUriForDaily(puzzleId: Int, imageIndex: Int, language: String): String {
	return "${CloudService.PICTURES}/$language/_${puzzleId}_${imageIndex + 1}.jpg"
}
