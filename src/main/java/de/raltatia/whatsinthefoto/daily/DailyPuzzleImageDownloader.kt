/*
 * Concrete downloader that stores daily puzzle images through DailyPuzzleManager backed by
 * AppFileAccess, using the @Daily client and app language.
 */
package de.raltatia.whatsinthefoto.daily

import android.content.Context
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.io.AppFileAccess
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient

class DailyPuzzleImageDownloader @Inject constructor(
	@Named("ApplicationContext") context: Context,
	@Daily client: OkHttpClient,
	@Named("app-language") language: String,
) : DailyPuzzleImageDownloaderBase(
	context,
	client,
	language,
) {

	/**
	 * File access is fixed to AppFileAccess rather than injected.
	 */
	override fun puzzleManager(puzzle: DailyPuzzle): DailyPuzzleManager {
		return DailyPuzzleManager(
			puzzle,
			AppFileAccess
		)
	}
}
