/*
 * Locates a puzzle's four pictures, preferring downloaded JPEGs in the files directory over
 * bundled WebP assets, and every lookup repeats this order. A source counts only when pictures 1
 * to 4 are all present. The notification members return null or false and are open for subclasses.
 */
package de.raltatia.whatsinthefoto.io

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

open class PuzzleImageInfo internal constructor(protected val puzzleId: Int) {
    /**
     * Short-circuiting skips the four-stream asset probe when downloads exist.
     */
    open fun hasLocalPictures(fileAccess: FileAccess): Boolean {
        return hasDownloadedPictures(fileAccess) ||
                hasAssetPictures(fileAccess)
    }

    /* return the URIs (as strings) of the four pictures, or nulls if no local pictures exist */
    open fun getPicturePaths(fileAccess: FileAccess): Array<String?> {
        // Slot i-1 holds picture i, e.g. _7_1.jpg at index 0 for puzzle 7; with no complete source
        // all four stay null.
        val picturePaths = arrayOfNulls<String>(4)
        if (hasDownloadedPictures(fileAccess)) {
            val picFolder = fileAccess.filesDir
            for (i in 1..4) {
                picturePaths[i - 1] = "file://" + picFolder + "/" + jpegPicFile(puzzleId, i)
            }
        } else if (hasAssetPictures(fileAccess)) {
            for (i in 1..4) {
                picturePaths[i - 1] = "file:///android_asset/" + webpPicFile(puzzleId, i)
            }
        }
        return picturePaths
    }

    open fun getNotificationBitmapPath(fileAccess: FileAccess): String? = null

    open fun getNotificationBitmapUriPath(fileAccess: FileAccess): String? = null

    open fun hasNotificationBitmap(fileAccess: FileAccess) = false

    /**
     * Returns null only when neither complete source exists.
     */
    @Throws(IOException::class)
    open fun getPictureStream(picNr: Int, fileAccess: FileAccess): InputStream? {
        return when {
            hasDownloadedPictures(fileAccess) -> {
                val picFolder = fileAccess.filesDir
                val picFile = "$picFolder/${jpegPicFile(puzzleId, picNr)}"
                FileInputStream(picFile)
            }
            hasAssetPictures(fileAccess) -> {
                fileAccess.assetStream(webpPicFile(puzzleId, picNr))
            }
            else -> null
        }

    }

    /**
     * Opens and closes each asset, and any IOException marks the set incomplete.
     */
    private fun hasAssetPictures(access: FileAccess): Boolean {
        for (i in 1..4) {
            val file = webpPicFile(puzzleId, i)
            try {
                access.assetStream(file).close()
            } catch (e: IOException) {
                return false
            }
        }
        return true
    }

    /**
     * Tests the files on disk via File, taking only filesDir from access.
     */
    private fun hasDownloadedPictures(access: FileAccess): Boolean {
        val picFolder = access.filesDir
        for (i in 1..4) {
            val picFile = jpegPicFile(puzzleId, i)
            if (!File(picFolder, picFile).exists()) {
                return false
            }
        }
        return true
    }
}
