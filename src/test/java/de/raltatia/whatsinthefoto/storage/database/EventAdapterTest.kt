/*
 * Checks EventAdapter against the app's real schema under Robolectric, with FakeFileAccess
 * answering which picture files exist. Each test writes DailyEvent rows, and for the tutorial
 * cases a BonusPuzzle row, through the same BriteDatabase the adapter reads, then asserts on the
 * adapter's answers. Every event window is an offset from today, so the fixtures stay valid on
 * whatever day the tests run. Tests that use the adapter's suspend functions call them inside
 * runBlocking.
 */
package de.raltatia.whatsinthefoto.storage.database

import android.content.ContentValues
import com.squareup.sqlbrite2.BriteDatabase
import com.squareup.sqlbrite2.SqlBrite
import de.raltatia.whatsinthefoto.WhatsInTheFoto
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
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import java.net.URI

@RunWith(RobolectricTestRunner::class)
@Config(application = WhatsInTheFoto::class)
class EventAdapterTest {

    private val helper = DatabaseOpenHelper(RuntimeEnvironment.getApplication() as WhatsInTheFoto)

    /**
     * The trampoline scheduler runs query notifications on the writing thread, so the stream test
     * sees emissions as soon as insert returns, without waiting.
     */
    private val db: BriteDatabase = SqlBrite.Builder().build().wrapDatabaseHelper(helper, Schedulers.trampoline())

    private val files = FakeFileAccess()

    /**
     * Dispatchers.Unconfined lets the adapter's suspend calls run on the test thread inside
     * runBlocking.
     */
    private val adapter = EventAdapter(db, files, Dispatchers.Unconfined)

    /**
     * The reference day for every window: for example minusDays(3) to plusDays(3) is a seven-day
     * span with today in the middle.
     */
    private val today = LocalDate.now()

    @After
    fun closeDb() = db.close()

    @Test
    fun currentEventIsTheOneWhoseDatesIncludeToday() {
        // Past ends a month before today and next starts a month after, so only "current" contains
        // today.
        insert(event("past", today.minusMonths(2), today.minusMonths(1)))
        insert(event("current", today.minusDays(3), today.plusDays(3)))
        insert(event("next", today.plusMonths(1), today.plusMonths(2)))

        assertEquals("current", runBlocking { adapter.currentEvent() }?.id)
    }

    @Test
    fun currentEventIsNullWhenNoEventIncludesToday() {
        // The windows stop one day short of today on each side: past ends yesterday and next
        // starts tomorrow.
        insert(event("past", today.minusMonths(2), today.minusDays(1)))
        insert(event("next", today.plusDays(1), today.plusMonths(1)))

        assertNull(runBlocking { adapter.currentEvent() })
    }

    @Test
    fun currentEventStreamEmitsOnceAnEventIncludingTodayIsStored() {
        // Subscribing before any row exists checks that the stream stays silent while no stored
        // event covers today.
        val observer = adapter.currentEventStream().test()
        observer.assertNoValues()

        // A future event alone triggers no emission; only the insert of "current" does, and it
        // emits once.
        insert(event("next", today.plusDays(1), today.plusMonths(1)))
        insert(event("current", today.minusDays(3), today.plusDays(3)))

        assertEquals(listOf("current"), observer.values().map { it.id })
        observer.dispose()
    }

    @Test
    fun eventsWithStickersAreThoseThatReachedTheFirstGoal() {
        // The first reward in event() is Reward(5, 10). Five solved puzzles counts as reached and
        // four does not, whether or not the event is running now.
        insert(event("reached", today.minusMonths(2), today.minusMonths(1), solvedPuzzles = 5))
        insert(event("missed", today.minusDays(3), today.plusDays(3), solvedPuzzles = 4))

        assertEquals(listOf("reached"), adapter.eventsWithStickers().map { it.id })
    }

    @Test
    fun tutorialDailyPuzzleIsAvailableWhileUnsolvedWithPicturesDuringAnEvent() {
        insert(event("current", today.minusDays(3), today.plusDays(3)))
        // Puzzle 7 gets its four pictures, bonus_7_1 to bonus_7_4, in the fake file directory.
        // With those files present and the row unsolved, availability is true.
        insertTutorialPuzzle(id = 7)
        (1..4).forEach { files.files += URI.create("file:///fileDir/bonus_7_$it.jpg") }

        assertTrue(runBlocking { adapter.isTutorialDailyPuzzleAvailable() })

        // The row is marked solved directly in SQL, and the next call answers false, so the
        // adapter reads the current isSolved value on each call.
        db.execute("UPDATE BonusPuzzle SET isSolved = 1 WHERE id = 7")

        assertFalse(runBlocking { adapter.isTutorialDailyPuzzleAvailable() })
    }

    @Test
    fun tutorialDailyPuzzleIsNotAvailableWithoutItsPictures() {
        insert(event("current", today.minusDays(3), today.plusDays(3)))
        // This is the same event and puzzle row as the test above, but no picture files exist, so
        // the puzzle is not available.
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

    /**
     * Builds an event named after its id with four rewards and a date window formatted by
     * FourpicsDateString. Only the window and the solved-puzzle count differ between fixtures.
     */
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
