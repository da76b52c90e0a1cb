/*
 * Saves and restores the player's game state as one JSON backup entity: coins, level, prestige
 * level and badge thresholds, plus the current puzzle's id, joker indices and letter permutation.
 * Backup builds a GameStateDto from the database, the core puzzle database and the prestige
 * repository inside runBlocking. Restore parses that DTO and writes each part back. For a current
 * puzzle it also inserts a puzzle row with placeholder fields. IOExceptions on either path are
 * swallowed.
 */
package de.raltatia.whatsinthefoto.backup

import android.app.backup.BackupDataInputStream
import android.app.backup.BackupDataOutput
import android.content.ContentValues
import android.os.ParcelFileDescriptor

import de.raltatia.whatsinthefoto.core.CorePuzzleDatabase
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.prestige.PrestigeRepository
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter

import kotlinx.coroutines.runBlocking

class GameStateBackupHelper(
  private val db: DatabaseAdapter,
  private val corePuzzleDb: CorePuzzleDatabase,
  internal val prestigeRepository: PrestigeRepository,
) : JsonBackupHelper() {

  /**
   * Gson maps these field names to JSON keys by reflection, so renaming a field stops older
   * backups from restoring that value; the nullable fields may be absent from the JSON.
   */
  private class GameStateDto(
    val coins: Int,
    val level: Int?,
    val countPlaythroughs: Int?,
    val badgeThresholds: List<Int>?,
    val currentPuzzleId: Int,
    val showJokerIndices: List<Int>,
    val keyPermutation: String?,
  )

  /**
   * The same key is used for the entity header on backup, so both directions must agree on it.
   */
  override val key: String = "gameState"

  override fun performBackup(oldState: ParcelFileDescriptor?, data: BackupDataOutput, newState: ParcelFileDescriptor) {
    ignoreIoException {
      backup(data) { gameState() }
    }
  }

  override fun restoreEntity(data: BackupDataInputStream) {
    ignoreIoException {
      restore<GameStateDto>(data) { gameState ->
        db.setCoins(gameState.coins)
        // A missing level is restored as -1.
        db.setLevel(gameState.level ?: -1)
        runBlocking {
          // Returns only from runBlocking, so the puzzle restore below still runs when the
          // prestige level is absent.
          val countPlaythroughs = gameState.countPlaythroughs ?: return@runBlocking
          val countPlaythroughsInt = countPlaythroughs.toInt()
          prestigeRepository.setPrestigeLevel(countPlaythroughsInt)
          // Badge thresholds are restored only for a positive prestige level; with
          // countPlaythroughs 0 they are left unchanged.
          if (countPlaythroughsInt > 0) {
            gameState.badgeThresholds?.let { badgeThresholds ->
              prestigeRepository.setBadgeThresholds(badgeThresholds)
            }
          }
        }
        db.setCurrentPuzzleId(gameState.currentPuzzleId)
        // Backup writes -1 when there is no current puzzle, so a negative id skips the row insert.
        if (gameState.currentPuzzleId >= 0) {
          val values = ContentValues()
          values.put("id", gameState.currentPuzzleId)
          values.put("isSolved", 0)
          values.put("keyPermutation", gameState.keyPermutation)
          // Indices are stored comma-separated, so [1, 4] becomes "1,4".
          values.put("showJokerIndices", gameState.showJokerIndices.joinToString(","))
          values.put("poolId", 0)
          values.put("copyright1", "")
          values.put("copyright2", "")
          values.put("copyright3", "")
          values.put("copyright4", "")
          values.put("solution", "")
          db.insertIgnorePuzzle(values)
        }
      }
    }
  }

  /**
   * Runs inside runBlocking, so the calling backup thread waits for every read below.
   */
  private fun gameState(): GameStateDto = runBlocking {
    val corePuzzle = corePuzzleDb.currentPuzzle()

    val currentPuzzleId: Int
    val showJokerIndices: List<Int>
    val mixedLetters: String?
    if (corePuzzle != null) {
      currentPuzzleId = corePuzzle.id
      mixedLetters = corePuzzle.mixedLetters
      // Joker indices are derived from a CorePuzzleManager wrapped around the current puzzle.
      val jokerAdapter = db.jokerAdapter(CorePuzzleManager(corePuzzle, AppFileAccess))
      showJokerIndices = jokerAdapter.showIndices()
    } else {
      // The -1 sentinel is what restoreEntity checks before inserting a puzzle row.
      currentPuzzleId = -1
      mixedLetters = null
      showJokerIndices = listOf()
    }

    GameStateDto(
      coins = db.coins(),
      level = db.level(),
      countPlaythroughs = prestigeRepository.prestigeLevel(),
      badgeThresholds = prestigeRepository.badgeThresholds(),
      currentPuzzleId = currentPuzzleId,
      showJokerIndices = showJokerIndices,
      keyPermutation = mixedLetters,
    )
  }
}
