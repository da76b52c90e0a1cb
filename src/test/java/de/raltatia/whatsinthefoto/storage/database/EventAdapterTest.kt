package de.raltatia.whatsinthefoto.storage.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.squareup.sqlbrite2.BriteDatabase
import com.squareup.sqlbrite2.SqlBrite
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.io.FakeFileAccess
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class EventAdapterTest {

    // The DailyEvent and BonusPuzzle tables as DatabaseOpenHelper.createTableDailyEvents and
    // createTableBonusPuzzle create them (DatabaseOpenHelper is not in the build), plus the
    // solvedBonusPuzzle column that Cursor.toEvent() reads.
    private val helper = object : SQLiteOpenHelper(RuntimeEnvironment.getApplication(), null, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE DailyEvent (" +
                    "eventId TEXT NOT NULL PRIMARY KEY," +
                    "eventName TEXT NOT NULL," +
                    "dateStart TEXT NOT NULL," +
                    "dateEnd TEXT NOT NULL," +
                    "goal1 INTEGER NOT NULL," +
                    "goal2 INTEGER NOT NULL," +
                    "goal3 INTEGER NOT NULL," +
                    "goal4 INTEGER NOT NULL," +
                    "reward1 INTEGER NOT NULL," +
                    "reward2 INTEGER NOT NULL," +
                    "reward3 INTEGER NOT NULL," +
                    "reward4 INTEGER NOT NULL," +
                    "briefingTitle TEXT NOT NULL," +
                    "briefingSubtitle TEXT NOT NULL," +
                    "briefingText1 TEXT," +
                    "briefingText2 TEXT," +
                    "briefingText3 TEXT," +
                    "startNotification1 TEXT," +
                    "startNotification2 TEXT," +
                    "startNotification3 TEXT," +
                    "colorHalo TEXT NOT NULL," +
                    "colorStar TEXT NOT NULL," +
                    "colorFont TEXT NOT NULL," +
                    "teaserText TEXT NOT NULL," +
                    "solvedPuzzle INTEGER NOT NULL)")
            db.execSQL("ALTER TABLE DailyEvent ADD COLUMN solvedBonusPuzzle INTEGER NOT NULL DEFAULT 0")
            db.execSQL("CREATE TABLE BonusPuzzle (" +
                    "id INTEGER NOT NULL," +
                    "poolId INTEGER NOT NULL," +
                    "isSolved INTEGER NOT NULL," +
                    "copyright1 TEXT NOT NULL," +
                    "copyright2 TEXT NOT NULL," +
                    "copyright3 TEXT NOT NULL," +
                    "copyright4 TEXT NOT NULL," +
                    "solution TEXT NOT NULL," +
                    "removeJokerIndices TEXT NOT NULL DEFAULT ''," +
                    "showJokerIndices TEXT NOT NULL DEFAULT ''," +
                    "keyPermutation TEXT NOT NULL DEFAULT ''," +
                    "date TEXT NOT NULL," +
                    "description1 TEXT NOT NULL," +
                    "description2 TEXT NOT NULL," +
                    "description3 TEXT NOT NULL," +
                    "description4 TEXT NOT NULL," +
                    "PRIMARY KEY(id)" +
                    ")")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    private val db: BriteDatabase = SqlBrite.Builder().build().wrapDatabaseHelper(helper, Schedulers.trampoline())

    private val files = FakeFileAccess()

    private val adapter = EventAdapter(db, files, Dispatchers.Unconfined)

    private val today = LocalDate.now()

    @After
    fun closeDb() = db.close()

    @Test
    fun currentEventIsTheOneWhoseDatesIncludeToday() {
        insert(event("past", today.minusMonths(2), today.minusMonths(1)))
        insert(event("current", today.minusDays(3), today.plusDays(3)))
        insert(event("next", today.plusMonths(1), today.plusMonths(2)))

        assertEquals("current", runBlocking { adapter.currentEvent() }?.id)
    }

    @Test
    fun currentEventIsNullWhenNoEventIncludesToday() {
        insert(event("past", today.minusMonths(2), today.minusDays(1)))
        insert(event("next", today.plusDays(1), today.plusMonths(1)))

        assertNull(runBlocking { adapter.currentEvent() })
    }

    @Test
    fun currentEventStreamEmitsOnceAnEventIncludingTodayIsStored() {
        val observer = adapter.currentEventStream().test()
        observer.assertNoValues()

        insert(event("next", today.plusDays(1), today.plusMonths(1)))
        insert(event("current", today.minusDays(3), today.plusDays(3)))

        assertEquals(listOf("current"), observer.values().map { it.id })
        observer.dispose()
    }

    @Test
    fun eventsWithStickersAreThoseThatReachedTheFirstGoal() {
        insert(event("reached", today.minusMonths(2), today.minusMonths(1), solvedPuzzles = 5))
        insert(event("missed", today.minusDays(3), today.plusDays(3), solvedPuzzles = 4))

        assertEquals(listOf("reached"), adapter.eventsWithStickers().map { it.id })
    }

    @Test
    fun tutorialDailyPuzzleIsAvailableWhileUnsolvedWithPicturesDuringAnEvent() {
        insert(event("current", today.minusDays(3), today.plusDays(3)))
        insertTutorialPuzzle(id = 7)
        (1..4).forEach { files.files += URI.create("file:///fileDir/bonus_7_$it.jpg") }

        assertTrue(runBlocking { adapter.isTutorialDailyPuzzleAvailable() })

        db.execute("UPDATE BonusPuzzle SET isSolved = 1 WHERE id = 7")

        assertFalse(runBlocking { adapter.isTutorialDailyPuzzleAvailable() })
    }

    @Test
    fun tutorialDailyPuzzleIsNotAvailableWithoutItsPictures() {
        insert(event("current", today.minusDays(3), today.plusDays(3)))
        insertTutorialPuzzle(id = 7)

        assertFalse(runBlocking { adapter.isTutorialDailyPuzzleAvailable() })
    }

    private fun insertTutorialPuzzle(id: Int) {
        db.insert("BonusPuzzle", ContentValues().apply {
            put("id", id)
            put("poolId", 0)
            put("isSolved", 0)
            (1..4).forEach { put("copyright$it", ""); put("description$it", "") }
            put("solution", "TUTORIAL")
            put("keyPermutation", "")
            put("date", "ZZZZ-ZZ-ZZ")
        })
    }

    private fun insert(event: Event) {
        db.insert("DailyEvent", eventContentValues(event))
    }

    private fun event(id: String, start: LocalDate, end: LocalDate, solvedPuzzles: Int = 0) = Event(
            id = id,
            name = id,
            startDate = FourpicsDateString.fromLocalDate(start),
            endDate = FourpicsDateString.fromLocalDate(end),
            rewards = listOf(Event.Reward(5, 10), Event.Reward(10, 20), Event.Reward(15, 30), Event.Reward(20, 40)),
            briefing = Event.Briefing(),
            solvedPuzzles = solvedPuzzles,
            solvedBonusPuzzle = 0,
            notificationTexts = emptyList()
    )
}
