/*
 * Contract for fetching a puzzle's images, which reports failure by throwing
 * ImageDownloadException.
 */
package de.raltatia.whatsinthefoto.daily.importer

import de.raltatia.whatsinthefoto.entity.DailyPuzzle

interface PuzzleImageDownloader {
    @Throws(ImageDownloadException::class)
    fun downloadImages(puzzle: DailyPuzzle)
}
