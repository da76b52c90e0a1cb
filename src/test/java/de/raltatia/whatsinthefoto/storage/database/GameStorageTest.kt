/*
 * Runs the storage layer on a Robolectric database, with every collaborator sharing one
 * DatabaseOpenHelper and one BriteDatabase on the trampoline scheduler. A write by one object is
 * therefore visible to the next call on another. Each test that needs puzzles imports them first
 * through PuzzleImporter, from the shipped photodata.txt asset or an inline JSON string. Only
 * after that do AppStartDb, DatabaseAdapter or the puzzle order read level, coins and the next
 * puzzle. The last test closes the helper and reopens it, so the schema is rebuilt through an
 * upgrade.
 */
package de.raltatia.whatsinthefoto.storage.database

import com.squareup.sqlbrite2.SqlBrite
import de.raltatia.whatsinthefoto.AppStartDb
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.buildtype.TutorialModeCondition
import de.raltatia.whatsinthefoto.core.CorePuzzleDatabase
import de.raltatia.whatsinthefoto.core.DynamicPuzzleOrder
import de.raltatia.whatsinthefoto.core.JsonStrategyLoader
import de.raltatia.whatsinthefoto.core.LevelStrategy
import de.raltatia.whatsinthefoto.core.PersistentStrategyStore
import de.raltatia.whatsinthefoto.core.PoolPuzzleOrder
import de.raltatia.whatsinthefoto.daily.importer.EventAssetValidator
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyPuzzleDatabase
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.model.LetterMixProvider
import de.raltatia.whatsinthefoto.remote.EventAssetLoader
import de.raltatia.whatsinthefoto.storage.config.LetterConfig
import de.raltatia.whatsinthefoto.tracking.DefaultTracker
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The game storage as the program joins it: schema, shipped puzzles, DatabaseAdapter, puzzle order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WhatsInTheFoto::class)
class GameStorageTest {

    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto
    private val openHelper = DatabaseOpenHelper(app)
    private val brite = SqlBrite.Builder().build().wrapDatabaseHelper(openHelper, Schedulers.trampoline())
    // as AppConfig.letterConfig() and a finished tutorial
    private val letters = LetterConfig { "ABCDEFGHIJKLMNOPQRSTUVWXYZ" }
    /**
     * Tutorial mode is off for both the key permutation generator and the letter mix, so neither
     * follows tutorial rules.
     */
    private val tutorialMode = object : TutorialModeCondition { override fun isEnabled() = false }
    /**
     * The alphabet is passed as a lambda, so the generator reads it from the config on each use.
     */
    private val db = DatabaseAdapter(brite, KeyPermutationGenerator({ letters.alphabet }, tutorialMode))
    private val letterMix = LetterMixProvider(letters, tutorialMode)

    /**
     * With json null the importer reads the shipped asset; otherwise it reads the given string as
     * bytes. The 16310 becomes the stored puzzles revision after a successful import, as the last
     * lines of the malformed-line test show.
     */
    private fun puzzleImporter(json: String? = null) = PuzzleImporter(openHelper, db, object : StreamLoader {
        override fun jsonInputStream() = json?.byteInputStream() ?: app.assets.open("photodata.txt")
    }, 16310)

    @Test
    fun aFreshInstallImportsTheShippedPuzzlesAndStartsAtLevelOneWithTheStartCoins() {
        puzzleImporter().importItems()

        val startDb = AppStartDb(openHelper, AppFileAccess,
            EventAssetValidator(app, EventAssetLoader("es", "xhdpi"), BonusDailyPuzzleDatabase(brite, letterMix), AppFileAccess))
        // The shipped asset holds 30 puzzles, all unsolved on a fresh install. The level reads 1
        // both through AppStartDb and through DatabaseAdapter, and the coins start at 400.
        assertEquals(30, db.unsolvedPuzzleCount())
        assertEquals(1, startDb.level())
        assertEquals(1, db.level())
        assertEquals(400, db.coins())
    }

    @Test
    fun solvingTheCurrentPuzzleStoresItAdvancesTheLevelAndTheNextPuzzleFollowsTheStrategy() = runBlocking {
        puzzleImporter().importItems()
        // The order comes from LevelStrategy, which loads the strategy JSON, keeps its state in
        // PersistentStrategyStore, and falls back to PoolPuzzleOrder over the same database.
        val order = DynamicPuzzleOrder("S5",
            LevelStrategy(DefaultTracker(), JsonStrategyLoader(app), PersistentStrategyStore(app), db, PoolPuzzleOrder(brite)))
        val corePuzzles = CorePuzzleDatabase(db, letterMix, order)

        val first = corePuzzles.currentPuzzle()!!
        assertEquals(3, first.id) // strategy/S5.json: 3, 1, 2, 5, 4, 6
        // Solving returns true the first time. It records the puzzle as solved, raises the level
        // from 1 to 2 and adds one COINS_REWARD to the 400 start coins.
        assertTrue(db.solvePuzzle(CorePuzzleManager(first, AppFileAccess), 0))

        assertEquals(listOf(3), db.solvedPuzzleIds())
        assertEquals(2, db.level())
        assertEquals(400 + CorePuzzleManager.COINS_REWARD, db.coins())
        // A second solve of the same puzzle returns false.
        assertFalse(db.solvePuzzle(CorePuzzleManager(first, AppFileAccess), 0))
        // With 3 solved, the order moves on to its next entry.
        assertEquals(1, corePuzzles.currentPuzzle()!!.id)
    }

    @Test
    fun aMalformedPuzzleLineAbandonsTheWholeImportWhileEmptyLinesAreSkipped() {
        val puzzle = """{"id": 7, "poolId": 1, "copyright1": "a", "copyright2": "b", "copyright3": "c", "copyright4": "d", "solution": "HUND"}"""

        // The second object is cut off. The whole import is dropped, so puzzle 7 on the line
        // before it is not stored either, and the revision stays 0.
        puzzleImporter("[\n$puzzle,\n{\"id\": 8, \"poolId\": \n]").importItems()
        assertEquals(0, db.unsolvedPuzzleCount())
        assertEquals(0, db.metadata().getInt(Schema.KEY_METADATA_PUZZLES_REVISION))

        // Blank lines around the object are skipped. The import succeeds and the stored revision
        // becomes the number given to the importer.
        puzzleImporter("[\n\n$puzzle\n\n]").importItems()
        assertEquals(1, db.unsolvedPuzzleCount())
        assertEquals("HUND", db.puzzleById(7)!!.solution)
        assertEquals(16310, db.metadata().getInt(Schema.KEY_METADATA_PUZZLES_REVISION))
    }

    @Test
    fun aFreshInstallAndAnUpgradeFromVersionFiveHoldEveryTableTheCodeQueries() {
        val tables = listOf("AppMetadata", "GameState", "Challenge", "Puzzle", "BonusPuzzle", "DailyEvent",
            "HardcoreBonusPuzzle", "imageOrder", "DailyUnlocked")
        // Lists every table name from sqlite_master; use closes the cursor after the sequence has
        // been collected into a set.
        fun tablesOf(helper: DatabaseOpenHelper) = helper.readableDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
        assertTrue(tablesOf(openHelper).containsAll(tables))

        // version 5 had neither imageOrder nor DailyUnlocked
        openHelper.writableDatabase.apply { execSQL("DROP TABLE imageOrder"); execSQL("DROP TABLE DailyUnlocked"); version = 5 }
        // Closing this helper and opening a new one makes SQLiteOpenHelper see stored version 5
        // and run its upgrade to the current version.
        openHelper.close()
        val upgraded = DatabaseOpenHelper(app)
        assertTrue(tablesOf(upgraded).containsAll(tables))
        val upgradedBrite = SqlBrite.Builder().build().wrapDatabaseHelper(upgraded, Schedulers.trampoline())
        // Two calls with the same arguments must give equal orders on the upgraded database.
        val order = de.raltatia.whatsinthefoto.common.ImageOrderRepositoryImpl(upgradedBrite).imageOrder(3, false)
        assertEquals(order, de.raltatia.whatsinthefoto.common.ImageOrderRepositoryImpl(upgradedBrite).imageOrder(3, false))
        val unlocked = de.raltatia.whatsinthefoto.daily.replay.ReplayDailyRepositoryImpl.BackupHelper(upgradedBrite)
        // Unlocked dates written into the upgraded DailyUnlocked table must read back unchanged.
        unlocked.importUnlockedDates(listOf(org.threeten.bp.LocalDate.of(2026, 12, 1)))
        assertEquals(listOf(org.threeten.bp.LocalDate.of(2026, 12, 1)), unlocked.allUnlockedDates())
    }
}
