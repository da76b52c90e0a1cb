/*
 * Keeps the player's prestige level and badge thresholds in the single GameState row with id 1,
 * and runs every database call on the injected database dispatcher. Raising prestige computes new
 * thresholds from the puzzle count and the player level. It then, in one transaction, bumps the
 * level, stores the thresholds as a comma-joined string, marks the puzzles listed in the bundled
 * JSON as unsolved, deletes the puzzles that stay solved and resets the image order. Reading
 * thresholds parses that string back, and rebuilds it when it does not parse.
 */
package de.raltatia.whatsinthefoto.prestige

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.squareup.sqlbrite2.BriteDatabase
import de.raltatia.whatsinthefoto.common.ImageOrderRepository
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeThresholds
import de.raltatia.whatsinthefoto.storage.database.StreamLoader
import de.raltatia.whatsinthefoto.storage.database.extensions.querySingleInt
import de.raltatia.whatsinthefoto.storage.database.extensions.querySingleString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Named

class PrestigeRepositoryImpl @Inject constructor(
        private val db: BriteDatabase,
        private val badgeThresholds: BadgeThresholds,
        private val imageOrderRepository: ImageOrderRepository,
        @Named("Puzzles") private val loader: StreamLoader,
        @Named("DbCoroutineDispatcher") private val dbCoroutineDispatcher: CoroutineDispatcher
) : PrestigeRepository {

    override suspend fun prestigeLevel(): Int = withContext(dbCoroutineDispatcher) {
        db.querySingleInt("SELECT prestigeLevel FROM GameState WHERE id = 1")
    }

    /**
     * Prestige 0 uses the initial thresholds and any higher level uses the stored ones; either
     * list is returned sorted ascending.
     */
    override suspend fun badgeThresholds(): List<Int> {
        val prestigeLevel = prestigeLevel()
        return when {
            prestigeLevel == 0 -> badgeThresholds.initial
            else -> prestigeBadgeThresholds(prestigeLevel = prestigeLevel)
        }.sorted()
    }

    override suspend fun raisePrestigeLevel() = withContext(dbCoroutineDispatcher) {
        val numberOfPuzzles = db.querySingleInt("SELECT COUNT(*) FROM Puzzle")
        val playerLevel = db.querySingleInt("SELECT level FROM GameState WHERE id = 1")

        val thresholdsString = badgeThresholds.calculated(
                puzzleCount = numberOfPuzzles,
                currentLevel = playerLevel
        ).joinToString(",")

        // The steps share one transaction, and markSuccessful is reached only when no step throws,
        // so a failure rolls back the level bump together with the puzzle changes.
        db.newTransaction().use { transaction ->
            db.executeAndTrigger("GameState", "UPDATE GameState SET prestigeLevel = prestigeLevel + 1, badgeThresholds = ? WHERE id = 1", thresholdsString)
            resetAvailablePuzzles()
            // This runs after the reset, so puzzles listed in the JSON have just been set unsolved
            // and survive; only solved rows missing from that list are removed.
            db.delete("Puzzle", "isSolved = 1")
            imageOrderRepository.resetCore()
            transaction.markSuccessful()
        }
    }

    override suspend fun setPrestigeLevel(level: Int) = withContext(dbCoroutineDispatcher) {
        db.executeAndTrigger("GameState", "UPDATE GameState SET prestigeLevel = ? WHERE id = 1", level)
    }

    override suspend fun setBadgeThresholds(thresholds: List<Int>) = withContext(dbCoroutineDispatcher) {
        db.execute("UPDATE GameState SET badgeThresholds = '${thresholds.joinToString(",")}' WHERE id = 1")
    }

    private suspend fun prestigeBadgeThresholds(prestigeLevel: Int): List<Int> {
        return withContext(dbCoroutineDispatcher) {
            try {
                db.querySingleString("SELECT badgeThresholds FROM GameState WHERE id = 1")
                        .splitToSequence(',').map { it.toInt() }.toList()
            } catch (numberFormatException: NumberFormatException) { // save string was corrupted...
                val puzzleCount = db.querySingleInt("SELECT COUNT(*) FROM Puzzle")
                badgeThresholds.calculated(
                        puzzleCount = puzzleCount,
                        currentLevel = prestigeLevel * puzzleCount + 1
                ).also { setBadgeThresholds(it) }
            }
        }
    }

    private fun resetAvailablePuzzles() {
        // Streams the bundled puzzle array one object at a time, so the whole file is never held
        // in memory; only the id field of each object is mapped.
        val puzzlesJsonReader = JsonReader(BufferedReader(InputStreamReader(loader.jsonInputStream())))
        puzzlesJsonReader.use {
            val gson = Gson()
            val currentRequest = ArrayList<PuzzleId>(256)

            val capacity = 256

            puzzlesJsonReader.beginArray()
            while (puzzlesJsonReader.hasNext()) {
                val puzzleId = gson.fromJson<PuzzleId>(puzzlesJsonReader, PuzzleId::class.java)
                currentRequest += puzzleId

                // Each full batch of 256 ids is sent as one UPDATE, which keeps every IN list
                // bounded.
                if (currentRequest.size == capacity) {
                    resetPuzzles(currentRequest)
                    currentRequest.clear()
                }
            }
            puzzlesJsonReader.endArray()

            // Sends the leftover ids, fewer than 256, after the array has closed.
            resetPuzzles(currentRequest)
        }
    }

    @Suppress("SqlResolve")
    private fun resetPuzzles(puzzleIds: List<PuzzleId>) {
        // The ids become a comma list, so ids 3, 7 and 9 give IN (3,7,9). The solved flag, joker
        // indices and key permutation are all cleared for those rows.
        val puzzleIdsAsString = puzzleIds.asSequence().map(PuzzleId::id).joinToString(",")
        db.executeAndTrigger("Puzzle", "UPDATE Puzzle SET isSolved = 0, showJokerIndices = '', keyPermutation = '' WHERE id IN ($puzzleIdsAsString)")
    }

    private class PuzzleId(val id: Int)
}
