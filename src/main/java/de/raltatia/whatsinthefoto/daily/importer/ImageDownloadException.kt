/*
 * IOException carrying the affected puzzle, letting the importer log it and delete its images.
 */
package de.raltatia.whatsinthefoto.daily.importer

import de.raltatia.whatsinthefoto.entity.DailyPuzzle

import java.io.IOException

class ImageDownloadException(
    msg: String,
    cause: Throwable,
    val puzzle: DailyPuzzle
) : IOException(msg, cause)
