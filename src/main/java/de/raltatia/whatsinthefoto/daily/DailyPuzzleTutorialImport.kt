package de.raltatia.whatsinthefoto.daily

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.util.IoHelper
import java.io.File
import java.net.URI
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Class to import the bundled tutorial daily challenge into the bonus puzzles.
 */
class DailyPuzzleTutorialImport(
    private val context: Context
) {

    /**
     * Inserts the bonus puzzle tutorial into the given database.
     *
     * @param db The database in which the tutorial should be inserted.
     */
    fun insertDailyPuzzleTutorial(db: SQLiteDatabase) = GlobalScope.launch(Dispatchers.IO) {
        val gson = Gson()
        // Parse and deserialize bonus puzzle tutorial from assets
        val dailyPuzzleTutorial = try {
            InputStreamReader(context.assets.open("daily_tutorial.json")).use { reader ->
                gson.fromJson(reader, DailyPuzzle::class.java)
            }
        } catch (ex: IOException) {
            // Parsing failed, nothing else to import then
            return@launch
        }

        try {
            // Insert the tutorial and copy its images
            val contentValues = DatabaseAdapter.dailyPuzzleContentValues(dailyPuzzleTutorial)
            db.insertWithOnConflict("BonusPuzzle", null, contentValues,
                SQLiteDatabase.CONFLICT_IGNORE)
            copyTutorialImagesToDailyPuzzlePath(dailyPuzzleTutorial)
        } catch (ex: IOException) {
            // Images could not be copied.
        }

    }

    private fun copyTutorialImagesToDailyPuzzlePath(dailyPuzzleTutorial: DailyPuzzle) {
        val puzzleManager = DailyPuzzleManager(dailyPuzzleTutorial, AppFileAccess)
        // Get all paths which seem to be free (no image placed at the respective destination)
        val freeOriginalPaths = puzzleManager.picturePaths
            .filterNotNull()
            .map { uri -> URI.create(uri).path }
            .filter { path -> !File(path).exists() }
        // Copy each image from the assets to the path where it should be copied to
        for ((index, originalPath) in freeOriginalPaths.withIndex()) {
            val fileNameInAssets = String.format(Locale.US, "_%d_%d.jpg", dailyPuzzleTutorial.id,
                index + 1)
            context.assets.open(fileNameInAssets).use { inputStream ->
                IoHelper.writeToFile(inputStream, originalPath)
            }
        }
    }

}
