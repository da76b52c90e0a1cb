package de.raltatia.whatsinthefoto.daily

import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.io.PuzzleImageInfo

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.util.Locale

abstract class DailyPuzzleImageInfoBase(dailyPuzzleId: Int) : PuzzleImageInfo(dailyPuzzleId) {
    //**************************************************
    // local
    //**************************************************
    override fun hasLocalPictures(fileAccess: FileAccess): Boolean {
        for (path in getPicturePaths(fileAccess)) {
            val uri = URI.create(path)
            if (!fileAccess.existsFiles(uri)) return false
        }
        return true
    }

    /**
     * Local pictures are numbered 1 to 4. formatDaily receives the puzzle id first and the picture
     * number second.
     */
    override fun getPicturePaths(fileAccess: FileAccess): Array<String?> {
        return (1..4).map {
            "file://${fileAccess.filesDir}/${String.format(Locale.US, formatDaily, puzzleId, it)}"
        }.toTypedArray()
    }

    protected abstract val formatDaily: String

    /**
     * Remote URIs use indices 0 to 3, while local paths use 1 to 4.
     */
    fun getPictureRemoteUris(language: String): Array<String> {
        return (0..3).map { remoteUriForDaily(puzzleId, it, language) }.toTypedArray()
    }

    @Throws(IOException::class)
    override fun getPictureStream(picNr: Int, fileAccess: FileAccess): InputStream {
        val path = "${fileAccess.filesDir}/$formatDaily"
        return FileInputStream(String.format(Locale.US, path, puzzleId, picNr))
    }

    override fun hasNotificationBitmap(fileAccess: FileAccess): Boolean {
        return fileAccess.existsFiles(URI.create(getNotificationBitmapUriPath(fileAccess)))
    }

    override fun getNotificationBitmapPath(fileAccess: FileAccess): String {
        return "${fileAccess.filesDir}/${String.format(Locale.US, formatDailyShare, puzzleId)}"
    }

    override fun getNotificationBitmapUriPath(fileAccess: FileAccess): String {
        return "file://${fileAccess.filesDir}/${String.format(Locale.US, formatDailyShare, puzzleId)}"
    }

    protected abstract val formatDailyShare: String
}
