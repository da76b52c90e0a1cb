/*
 * Downloads bonus daily puzzle images through the shared DailyPuzzleImageDownloaderBase, which
 * receives the context, HTTP client and language. The only bonus-specific part is the puzzle
 * manager, built for each puzzle with the injected file access.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import android.content.Context

import de.raltatia.whatsinthefoto.daily.Daily
import de.raltatia.whatsinthefoto.daily.DailyPuzzleImageDownloaderBase
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.io.FileAccess

import javax.inject.Inject
import javax.inject.Named

import okhttp3.OkHttpClient

class BonusDailyPuzzleImageDownloader @Inject constructor(
        @Named("ApplicationContext") context: Context,
        @Daily client: OkHttpClient,
        private val files: FileAccess,
        @Named("app-language") language: String
): DailyPuzzleImageDownloaderBase(context, client, language) {

    override fun puzzleManager(puzzle: DailyPuzzle) = BonusDailyPuzzleManager(puzzle, files)

}
