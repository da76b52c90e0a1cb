/*
 * Downloads a daily puzzle's four pictures and its share/notification bitmap over HTTP into the
 * local paths that the subclass's puzzle manager reports. The pictures are fetched only when the
 * manager reports no local pictures, and any failure among them becomes an ImageDownloadException.
 * The bitmap is fetched only when missing, and its failure is merely logged.
 */
package de.raltatia.whatsinthefoto.daily

import android.content.Context
import android.util.Log
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.daily.importer.ImageDownloadException
import de.raltatia.whatsinthefoto.daily.importer.PuzzleImageDownloader
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManagerBase
import de.raltatia.whatsinthefoto.remote.CloudService
import de.raltatia.whatsinthefoto.util.IoHelper
import java.io.IOException
import java.io.InputStream
import java.net.URI
import okhttp3.OkHttpClient
import okhttp3.Request

abstract class DailyPuzzleImageDownloaderBase(
	private val context: Context,
	private val client: OkHttpClient,
	private val language: String
) : PuzzleImageDownloader {

	/**
	 * This is a blocking call. On success the caller owns the returned body stream and must close
	 * it. On failure the response is closed and an IOException is thrown.
	 */
	private fun byteStream(url: String): InputStream {
		val request = Request.Builder().url(url).build()

		val response = client.newCall(request).execute()
		if (response.isSuccessful) {
			return response.body()!!.byteStream()
		} else {
			response.close()
			throw IOException("Request was not successful for $url")
		}
	}

	@Throws(ImageDownloadException::class)
	override fun downloadImages(puzzle: DailyPuzzle) {
		val puzzleManager = puzzleManager(puzzle)
		val picturePaths = puzzleManager.picturePaths

		if (!puzzleManager.hasLocalPictures()) {
			try {
				// Indices 0..3 map to remote file numbers 1..4. For example, i = 0 for puzzle 42
				// requests ".../_42_1.jpg". picturePaths must hold at least four non-null entries.
				for (i in 0..3) {
					val url = remoteUriForDaily(puzzle.id, i, language)

					byteStream(url).use { input ->
						IoHelper.writeToFile(
							input,
							URI.create(picturePaths[i]!!).path
						)
					}
				}
			} catch (e: Exception) {
				throw ImageDownloadException("Image download for puzzle ${puzzle.id} failed.", e, puzzle)
			}
		}

		if (!puzzleManager.hasNotificationBitmap()) {
			try {
				// The URL is CloudService.PICTURES followed by the fbSharePicture string resource
				// formatted with the puzzle id.
				val url = CloudService.PICTURES + context.getString(R.string.fbSharePicture, puzzle.id.toString())

				byteStream(url).use { input ->
					IoHelper.writeToFile(
						input,
						URI.create(puzzleManager.notificationBitmapUriPath!!).path
					)
				}
			} catch (e: Exception) {
				Log.w(TAG, "writeNotificationBitmap", e)
			}

		}
	}

	protected abstract fun puzzleManager(puzzle: DailyPuzzle): PuzzleManagerBase

	companion object {
		private const val TAG = "DailyPuzzleImageDownloa"
	}
}
