package de.raltatia.whatsinthefoto.daily

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.model.NotificationType
import de.raltatia.whatsinthefoto.notification.DailyPuzzleAlarmReceiver
import de.raltatia.whatsinthefoto.notification.EventStartAlarmReceiver
import de.raltatia.whatsinthefoto.ui.activity.DailyPuzzleTeaser
import de.raltatia.whatsinthefoto.ui.activity.DailyPuzzleTutorialCongratulation
import org.robolectric.shadows.ShadowChoreographer
import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.app.AlertDialog
import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.daily.monthlyevents.EventRewardView
import de.raltatia.whatsinthefoto.daily.monthlyevents.OverviewActivity
import de.raltatia.whatsinthefoto.daily.replay.UNLOCK_DAILY_PRICE
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.ui.fragment.ConfirmCoinPaymentDialog
import de.raltatia.whatsinthefoto.ui.shop.ShopActivity
import de.raltatia.whatsinthefoto.daily.event.EventAvailabilityModel
import de.raltatia.whatsinthefoto.daily.event.EventBriefingDialogFragment
import de.raltatia.whatsinthefoto.gifting.GiftingDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.ads.AdsTest
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.startProcess
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import java.io.File
import java.time.Duration

/** The daily jobs as a player meets them, with the content imported from the CDN stand-in (stubs/standin/CdnServer). */
@RunWith(RobolectricTestRunner::class)
class DailyJobsTest {

    companion object {
        private val today: LocalDate = LocalDate.now()
        private val first: LocalDate = minOf(today.withDayOfMonth(1), today.minusDays(1))
        /** The CDN's dailies: from the month's start (or yesterday) to three days ahead; the one two days ahead has no pictures. */
        private val dates = generateSequence(first) { it.plusDays(1) }.takeWhile { it <= today.plusDays(3) }.toList()
        private val yesterday: LocalDate = today.minusDays(1)
        private val brokenId = idOf(today.plusDays(2))

        private fun idOf(date: LocalDate) = 9000 + dates.indexOf(date)

        @BeforeClass
        @JvmStatic
        fun serveContent() {
            val root = createTempDir("cdn")
            fun file(path: String) = File(root, path).apply { parentFile!!.mkdirs() }
            file("daily-puzzle/bonuschallenges/bonusChallenges-es.json").writeText(dates.joinToString(",", "[", "]") {
                """{"id":${idOf(it)},"poolId":0,"copyright1":"a","copyright2":"b","copyright3":"c","copyright4":"d",""" +
                    """"solution":"GATO","isSolved":false,"mixedLetters":"GATOBCDEFHIJ","date":"$it"}"""
            })
            file("daily-puzzle/bonuschallenges/bonusDailies-es.json").writeText(
                """[{"id":8000,"poolId":0,"copyright1":"a","copyright2":"b","copyright3":"c","copyright4":"d",""" +
                    """"solution":"PERRO","isSolved":false,"mixedLetters":"PERROBCDFGHI","date":"$today"}]""")
            for (id in dates.map(::idOf).minus(brokenId) + 8000) for (n in 1..4) file("pictures/es/_${id}_$n.jpg").writeBytes(ByteArray(8))
            file("pictures/share/${idOf(today)}.jpg").writeBytes(File("src/main/assets/_10000_1.jpg").readBytes()) // the notification's picture
            fun event(id: String, start: LocalDate, end: LocalDate, text: String) = """{"id":"$id","name":"Gatos","startDate":"$start","endDate":"$end",""" +
                """"rewards":[{"goal":1,"reward":30},{"goal":5,"reward":40},{"goal":10,"reward":50},{"goal":20,"reward":60}],""" +
                """"briefing":{"title":"T","subtitle":"S","texts":["a"]},"solvedPuzzles":0,"solvedBonusPuzzle":0,"notificationTexts":["$text"]}"""
            // this month's event, and one coming after it
            file("event-data/events/events-es.json").writeText("[${event("ev1", first, today.plusDays(27), "n")},${event("ev2", today.plusDays(28), today.plusDays(50), "Perros")}]")
            for (n in 1..4) file("event-assets/event/es/ev1/sticker_$n.json").writeText("{}")
            System.setProperty("whatsinthefoto.cdn", standin.CdnServer.start(root, 0))
        }
    }

    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto
    private val db by lazy { DatabaseOpenHelper(app).writableDatabase }

    @Test
    fun importFillsTheDailiesFromTheCdnAndSkipsOneWhosePicturesFail() {
        startFromLauncher()
        awaitImport()

        // every served daily from the month's start is stored; the one whose pictures fail stays without pictures, so it is not playable
        assertTrue(puzzleIds().containsAll(dates.filter { it >= today.withDayOfMonth(1) }.map(::idOf)))
        assertTrue(dailyFiles(idOf(today)).all { it.isFile })
        assertTrue(dailyFiles(brokenId).none { it.isFile })
        assertEquals(1, intQuery("SELECT COUNT(*) FROM DailyEvent WHERE eventId = 'ev1'"))
    }

    /** Past the tutorial's level 10 the solved daily asks for its interstitial (DailyInterstitialPolicy); none fills, and the game goes on. */
    @Test
    @Config(shadows = [AdsTest.Interstitials::class])
    fun todaysDailyFromTheHomeScreenIsSolvedMarkedAndRewarded() {
        db.execSQL("UPDATE GameState SET level = 11, coins = 0")
        startFromLauncher()
        awaitImport()
        val home = startFromLauncher(newProcess = false)
        await { home.eventStartFragment.eventButton.availability == EventAvailabilityModel.Availability.AVAILABLE }

        tap(home.findViewById(R.id.rlButton))
        val quiz = next(home) as QuizSingle
        await { quiz.viewModel.event().value != null } // the event loads while the player looks at the photos
        val asked = AdsTest.Interstitials.asked
        type(quiz, "GATO")
        goOn(quiz)
        val overview = next(quiz)

        assertTrue(AdsTest.Interstitials.asked > asked)
        assertTrue(overview is OverviewActivity)
        assertEquals(1, intQuery("SELECT isSolved FROM BonusPuzzle WHERE date = ?", today.toString()))
        assertEquals(1, intQuery("SELECT solvedPuzzle FROM DailyEvent WHERE eventId = 'ev1'"))
        // the daily's coins and the reward of the event's first goal (one solved daily)
        assertEquals(DailyPuzzleManager.COINS_REWARD + 30, intQuery("SELECT coins FROM GameState"))
        await { overview.findViewById<EventRewardView>(R.id.eventCurrency).findViewById<TextView>(R.id.amountText).text.toString() == "x1" }

        // today's daily solved and an unsolved bonus daily for today: the overview offers the bonus daily, played in the quiz;
        // with 14 bonus dailies solved before, it reaches the event's first bonus goal (15), which pays 25 coins
        assertEquals(View.VISIBLE, overview.findViewById<View>(R.id.bonusDailyButton).visibility)
        db.execSQL("UPDATE DailyEvent SET solvedBonusPuzzle = 14")
        tap(overview.findViewById(R.id.bonusDailyButton))
        val bonus = next(overview) as QuizSingle
        assertEquals(8000, bonus.intent.getParcelableExtra<DailyPuzzle>("extraBonusDailyPuzzle")!!.id)
        await { bonus.viewModel.event().value != null }
        type(bonus, "PERRO")
        goOn(bonus)
        await { shadowOf(bonus).peekNextStartedActivity() != null } // back to the overview, whose bonus stickers then animate without end

        assertEquals(OverviewActivity::class.java.name, shadowOf(bonus).nextStartedActivity.component!!.className)
        assertEquals(15, intQuery("SELECT solvedBonusPuzzle FROM DailyEvent WHERE eventId = 'ev1'"))
        assertEquals(DailyPuzzleManager.COINS_REWARD + 30 + 16 + 25, intQuery("SELECT coins FROM GameState"))
    }

    /** Home's briefings one after another: the event briefing's Next brings the churn gift, whose collection ends the briefings (the survey's draw); back on the same home screen they do not come again. */
    @Test
    fun theEventBriefingsNextLeadsToTheGiftAndItsCollectionToTheBriefingsEnd() {
        System.setProperty("whatsinthefoto.remoteconfig", "android_churn_gift=true,android_will_churn=true")
        startFromLauncher()
        awaitImport()
        db.execSQL("UPDATE GameState SET level = 11") // the event briefing comes past level 10, with the event imported
        val homeScreen = homeFrom(app).also { idle() }
        val home = homeScreen.get()
        val survey = app.getSharedPreferences("userOriginSurvey", Context.MODE_PRIVATE)
        await { home.supportFragmentManager.fragments.any { it is EventBriefingDialogFragment } }
        val briefing = home.supportFragmentManager.fragments.first { it is EventBriefingDialogFragment } as EventBriefingDialogFragment

        tap(briefing.requireDialog().findViewById(R.id.btnNext))
        await { home.supportFragmentManager.fragments.any { it is GiftingDialog } }
        assertTrue(survey.all.isEmpty())
        tap(home.supportFragmentManager.fragments.first { it is GiftingDialog }.requireView().findViewById(R.id.btnCollectGift))

        await { !survey.getBoolean("surveyEnabled", true) }

        homeScreen.pause().stop().restart().start().resume() // the player leaves home and comes back to it
        repeat(40) { idle(); Thread.sleep(50) }
        assertFalse(home.supportFragmentManager.fragments.any { it is EventBriefingDialogFragment || it is GiftingDialog })
    }

    @After
    fun clearServedConfig() {
        System.clearProperty("whatsinthefoto.remoteconfig")
    }

    @Test
    fun aMissedDayIsUnlockedForItsCoinsAndPlayed() {
        val overview = overviewWithYesterdayMissed(coins = UNLOCK_DAILY_PRICE).get()

        tap(overview.findViewById(R.id.dailyButton))
        confirmPayment(overview)
        val quiz = next(overview)

        assertEquals(yesterday.toString(), quiz.intent.getParcelableExtra<DailyPuzzle>("extraDailyPuzzle")!!.date)
        assertTrue(quiz.intent.getBooleanExtra("isDailyReplay", false))
        assertEquals(0, intQuery("SELECT coins FROM GameState"))
        assertEquals(1, intQuery("SELECT COUNT(*) FROM DailyUnlocked WHERE date = ?", yesterday.toString()))
    }

    @Test
    fun withoutEnoughCoinsTheUnlockIsRefusedAndTheShopOpens() {
        val overview = overviewWithYesterdayMissed(coins = UNLOCK_DAILY_PRICE - 1).get()

        tap(overview.findViewById(R.id.dailyButton))
        confirmPayment(overview)

        assertTrue(next(overview) is ShopActivity)
        assertEquals(UNLOCK_DAILY_PRICE - 1, intQuery("SELECT coins FROM GameState"))
        assertEquals(0, intQuery("SELECT COUNT(*) FROM DailyUnlocked"))
    }

    /** The overview turned while it asks for the payment: the question no one waits for goes with it, and asked again the day is unlocked. */
    @Test
    fun aPaymentAskedBeforeTheOverviewTurnedIsAskedAgain() {
        val overview = overviewWithYesterdayMissed(coins = UNLOCK_DAILY_PRICE)
        tap(overview.get().findViewById(R.id.dailyButton))
        await { asksPayment(overview.get()) }

        overview.recreate()
        idle()
        assertFalse(asksPayment(overview.get()))
        await { overview.get().findViewById<View>(R.id.dailyButton).hasOnClickListeners() }
        tap(overview.get().findViewById(R.id.dailyButton))
        confirmPayment(overview.get())

        assertTrue(next(overview.get()).intent.getBooleanExtra("isDailyReplay", false))
        assertEquals(0, intQuery("SELECT coins FROM GameState"))
    }

    /** A new player's tenth level unlocks the daily: its teaser, the home screen's tutorial, the tutorial daily (today's), its congratulation, home again. */
    @Test
    fun theTenthLevelLeadsThroughTheDailyTutorial() {
        val home = startFromLauncher()
        awaitImport()
        // the ninth level's pictures are here
        for (id in 1..8) home.database.solvePuzzle(CorePuzzleManager(home.database.puzzleById(id), AppFileAccess))
        val puzzle = home.database.getCurrentPuzzle()!!
        for (n in 1..4) File(AppFileAccess.filesDir, "_${puzzle.id}_$n.jpg").writeBytes(ByteArray(8))

        tap(home.findViewById<View>(R.id.btnPlay).findViewById(R.id.button))
        val quiz = next(home)
        type(quiz, puzzle.solution)
        goOn(quiz)
        val teaser = next(quiz)
        assertTrue(teaser is DailyPuzzleTeaser)
        tap(teaser.findViewById(R.id.btnNext))
        // the tutorial's hand follows every layout pass, which asks for the next one: frames come only as time passes
        ShadowChoreographer.setPaused(true)
        val tutorial = next(teaser) as Main
        tap(tutorial.findViewById<View>(R.id.btnShop).findViewById(R.id.button))
        assertEquals(null, shadowOf(tutorial).peekNextStartedActivity())
        await { shows(tutorial, R.string.tutorialPlayDailyPuzzleNow) }
        tap(tutorial.findViewById(R.id.rlButton))
        val daily = next(tutorial)
        assertEquals(DailyPuzzleManager.TUTORIAL_DATE, daily.intent.getParcelableExtra<DailyPuzzle>("extraDailyPuzzle")!!.date)
        type(daily, "SONNE")
        goOn(daily)
        val congratulation = next(daily)

        assertTrue(congratulation is DailyPuzzleTutorialCongratulation)
        assertEquals(1, intQuery("SELECT isSolved FROM BonusPuzzle WHERE date = ?", today.toString()))
        tap(congratulation.findViewById(R.id.btnNext))
        val after = next(congratulation)
        await { shows(after, R.string.tutorialNextDailyPuzzleTomorrow) }
    }

    /** Past level 10, the daily alarm posts its notification with today's picture, which opens the app and leads to today's daily; a coming event's start alarm posts its text. */
    @Test
    fun theDailyAndEventStartAlarmsPostTheirNotifications() {
        db.execSQL("UPDATE GameState SET level = 11")
        startFromLauncher()
        awaitImport()
        startFromLauncher(newProcess = false)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        for (receiver in listOf(EventStartAlarmReceiver::class.java, DailyPuzzleAlarmReceiver::class.java))
            alarms.fireAlarm(alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.component?.className == receiver.name })
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        await { notifications.size() == 2 }

        assertEquals("Perros", shadowOf(notifications.getNotification(NotificationType.EVENT_START.ordinal)).contentText)
        val daily = notifications.getNotification(NotificationType.DAILY.ordinal)
        assertEquals(app.getString(R.string.dailyNotification), shadowOf(daily).contentText)
        assertTrue(daily.bigContentView != null)
        daily.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NotificationType.DAILY.ordinal, opened.getIntExtra("NotificationType", -1))
        val home = homeFrom(app, opened).get()
        await { home.eventStartFragment.eventButton.availability == EventAvailabilityModel.Availability.AVAILABLE }
        tap(home.findViewById(R.id.rlButton))
        assertEquals(idOf(today), next(home).intent.getParcelableExtra<DailyPuzzle>("extraDailyPuzzle")!!.id)
    }

    /** Today's daily solved, yesterday's not: the home screen's replay button leads to the overview, which offers yesterday. */
    private fun overviewWithYesterdayMissed(coins: Int): ActivityController<Activity> {
        db.execSQL("UPDATE GameState SET level = 10, coins = ?", arrayOf(coins))
        startFromLauncher()
        awaitImport()
        // on a month's first day yesterday's daily is not imported (the import starts with the month); the player got it then
        db.insertWithOnConflict("BonusPuzzle", null, DatabaseAdapter.dailyPuzzleContentValues(DailyPuzzle(idOf(yesterday), 0, "a", "b", "c", "d",
            "GATO", false, "GATOBCDEFHIJ", yesterday.toString())), SQLiteDatabase.CONFLICT_IGNORE)
        dailyFiles(idOf(yesterday)).forEach { if (!it.isFile) it.writeBytes(ByteArray(8)) }
        db.execSQL("UPDATE BonusPuzzle SET isSolved = 1 WHERE date = ?", arrayOf(today.toString()))
        db.execSQL("UPDATE HardcoreBonusPuzzle SET isSolved = 1")
        val home = startFromLauncher(newProcess = false)
        await { home.findViewById<View>(R.id.replayButton).visibility == View.VISIBLE }

        tap(home.findViewById(R.id.replayButton))
        val overview = nextController(home)
        await { overview.get().findViewById<View>(R.id.dailyButton).hasOnClickListeners() }
        return overview
    }

    private fun asksPayment(overview: Activity) = (overview as FragmentActivity).supportFragmentManager.fragments.any { it is ConfirmCoinPaymentDialog }

    private fun confirmPayment(overview: Activity) {
        await { asksPayment(overview) }
        val dialog = (overview as FragmentActivity).supportFragmentManager.fragments.first { it is ConfirmCoinPaymentDialog } as ConfirmCoinPaymentDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The success dialog's Next, once it shows what was won. */
    private fun goOn(quiz: Activity) {
        await { (quiz as FragmentActivity).supportFragmentManager.fragments.any { it is SuccessDialog && it.view?.findViewById<TextView>(R.id.tvCoins)?.text?.isNotEmpty() == true } }
        tap((quiz as FragmentActivity).supportFragmentManager.fragments.first { it is SuccessDialog }.requireView().findViewById(R.id.btnNext))
    }

    private fun shows(screen: Activity, text: Int) = ArrayList<View>().also {
        screen.window.decorView.findViewsWithText(it, app.getString(text), View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

    private fun next(from: Activity): Activity = nextController(from).get()

    /** Builds the activity [from] started last. */
    private fun nextController(from: Activity): ActivityController<Activity> {
        await { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { idle() }
    }

    private fun intQuery(sql: String, vararg args: String) = db.rawQuery(sql, args).use { it.moveToFirst(); it.getInt(0) }

    private fun type(quiz: Activity, word: String) {
        val keyboard = quiz.findViewById<KeyboardView>(R.id.keyboardView)
        for (letter in word) {
            (0 until keyboard.childCount).map { keyboard.getChildAt(it) as TextView }
                .first { it.visibility == View.VISIBLE && it.text.toString() == letter.toString() }.performClick()
            idle()
        }
    }

    private fun dailyFiles(id: Int) = (1..4).map { File(AppFileAccess.filesDir, "bonus_${id}_$it.jpg") }

    /** Waits until the import the start scheduled has stored today's daily with its pictures. */
    private fun awaitImport() = await { dailyFiles(idOf(today)).all { it.isFile } && puzzleIds().contains(idOf(today.plusDays(3))) &&
        intQuery("SELECT COUNT(*) FROM HardcoreBonusPuzzle") == 1 }

    private fun puzzleIds() = db.rawQuery("SELECT id FROM BonusPuzzle", null).use { c -> generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList() }

    private fun await(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** A player's tap, a moment after the screen came up (debounced buttons ignore taps within their first second). */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the program as Android does (unless it runs already): the manifest's providers on the application, then the launcher activity; answers the home screen. */
    private fun startFromLauncher(newProcess: Boolean = true): Main {
        if (newProcess) startProcess(app)
        return homeFrom(app).get().also { idle() }
    }
}
