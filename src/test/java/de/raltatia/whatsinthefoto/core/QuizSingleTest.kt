/*
 * Plays the single-player quiz under Robolectric as a player would: the home screen's play button,
 * then QuizSingle with the level 1 tutorial, the on-screen keyboard, the letter slots, the success
 * dialog and the reveal joker. Each test builds a home screen into the home field, and db reads
 * the database through it, so home must be set before db is used. The top-level helpers are
 * internal so other tests in the module can play a first puzzle, serve CDN pools or type words.
 * The private ones run the main looper and walk view trees to read keys, slots and texts. The CDN
 * address one test sets is cleared after every test.
 */
package de.raltatia.whatsinthefoto.core

import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.prestige.badgeScreenAfter
import de.raltatia.whatsinthefoto.prestige.leaveBadgeScreen
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.tap
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment
import de.raltatia.whatsinthefoto.ui.fragment.JokerFragment
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView
import de.raltatia.whatsinthefoto.ui.widget.LetterSlotView
import de.raltatia.whatsinthefoto.ui.widget.PhotoView
import de.raltatia.whatsinthefoto.ui.widget.SolutionView
import de.raltatia.whatsinthefoto.ui.widget.TutorialLayer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The core game as a player plays it: Jugar on the home screen opens the quiz on the current puzzle. */
@RunWith(RobolectricTestRunner::class)
class QuizSingleTest {

    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto
    private lateinit var home: Main
    /**
     * A getter, so it always follows the home screen built last; touching it before home is set
     * throws.
     */
    private val db get() = home.database

    @After
    fun clearCdn() {
        System.clearProperty("whatsinthefoto.cdn")
    }

    @Test
    fun jugarPlaysTheTutorialPuzzleAndContinueOpensTheNextPuzzleOfTheOrder() {
        val controller = play()
        val quiz = controller.get()
        val puzzle = db.currentPuzzle()!!
        // Counts PhotoViews anywhere in the grid's view tree, not only its direct children.
        assertEquals(4, descendants(quiz.photoGridView).count { it is PhotoView })
        assertEquals(puzzle.solution.length, quiz.solutionView.slotCount)
        assertEquals("", slots(quiz.solutionView))
        // The keyboard's letters together contain every solution letter; containsAll ignores how
        // often a letter occurs.
        assertTrue(keys(quiz.keyboardView).joinToString("") { it.text }.toList().containsAll(puzzle.solution.toList()))
        // The visible non-empty toolbar texts in tree order: level, then coins.
        assertEquals(listOf("1", "400"), textsOf(quiz.toolbar))

        passTutorial(quiz)
        type(quiz, puzzle.solution)

        val success = quiz.supportFragmentManager.findFragmentByTag(SuccessDialog::class.java.simpleName) as DialogFragment
        val dialog = success.dialog!!
        assertEquals(puzzle.solution, slots(dialog.findViewById(R.id.solutionView)))
        // Solving pays 4 coins, taking 400 to 404, and moves the level from 1 to 2.
        assertEquals(app.getString(R.string.successCoins, 4), dialog.findViewById<TextView>(R.id.tvCoins).text.toString())
        assertEquals(2, db.level())
        assertEquals(404, db.coins())
        dialog.findViewById<View>(R.id.btnNext).performClick()
        idle()
        leaveBadgeScreen(badgeScreenAfter(controller), controller) // level 2 is a badge's: its screen comes before the next puzzle

        controller.newIntent(shadowOf(quiz).nextStartedActivity) // the quiz is single-top: the next puzzle comes as a new intent
        idle()
        val next = db.currentPuzzle()!!
        assertNotEquals(puzzle.id, next.id)
        assertEquals(1, next.poolId) // the order keeps to the first pool with unsolved puzzles
        assertEquals(next.solution.length, quiz.solutionView.slotCount)
        assertEquals("", slots(quiz.solutionView))
        assertEquals(listOf("2", "404"), textsOf(quiz.toolbar))
    }

    @Test
    fun aFullWrongWordIsShownWrongAndPaysNothingAndATappedSlotGivesItsLetterBack() {
        val quiz = play().get()
        passTutorial(quiz)
        val puzzle = db.currentPuzzle()!!
        // Removes one occurrence of each solution letter from the mixed letters and types the
        // first ones that remain. For example, solution GATO in GATOBCDEFHIJ leaves BCDEFHIJ, so
        // the word typed is BCDE.
        val wrong = puzzle.mixedLetters.toMutableList().apply { puzzle.solution.forEach { remove(it) } }
            .take(puzzle.solution.length).joinToString("")

        type(quiz, wrong)
        // The glow images come first among the children, so index slotCount is the first letter
        // slot.
        val slot = quiz.solutionView.getChildAt(quiz.solutionView.slotCount) as TextView
        assertEquals(wrong, slots(quiz.solutionView))
        assertEquals(Color.RED, slot.currentTextColor)
        assertNull(quiz.supportFragmentManager.findFragmentByTag(SuccessDialog::class.java.simpleName))
        assertEquals(1, db.level())
        assertEquals(400, db.coins())

        val shownKeys = keys(quiz.keyboardView).size
        // Tapping the first slot empties it and gives its letter back: the slots then read the
        // wrong word minus its first letter, and one more key is visible.
        slot.performClick()
        idle()
        assertEquals(wrong.substring(1), slots(quiz.solutionView))
        assertEquals("", (slot as LetterSlotView).letter)
        assertEquals(shownKeys + 1, keys(quiz.keyboardView).size)
        assertNotEquals(Color.RED, slot.currentTextColor)
    }

    @Test
    fun theRevealJokerSpendsItsPriceAndLocksALetterWithoutEnoughCoinsItOpensTheShop() {
        val quiz = play().get()
        passTutorial(quiz)
        val solution = db.currentPuzzle()!!.solution

        // The reveal costs 60 coins (400 to 340). single then fails unless exactly one slot is
        // locked, and that slot holds its solution letter.
        chooseJoker(quiz)
        assertEquals(400 - 60, db.coins())
        val revealed = (0 until solution.length).single { quiz.solutionView.isLockedSlot(it) }
        assertEquals(solution[revealed].toString(), slots(quiz.solutionView))
        assertEquals(11, keys(quiz.keyboardView).size)

        // Adds 59 minus the current coins, leaving exactly 59, one below the price. The next
        // reveal changes nothing and opens the shop.
        db.addCoins(59 - db.coins())
        chooseJoker(quiz)
        assertEquals(59, db.coins())
        assertEquals("de.raltatia.whatsinthefoto.ui.shop.ShopActivity", shadowOf(quiz).nextStartedActivity.component!!.className)

        quiz.countView.performClick()
        assertEquals("de.raltatia.whatsinthefoto.ui.shop.ShopActivity", shadowOf(quiz).nextStartedActivity.component!!.className)
        quiz.ivHome.performClick()
        assertEquals(Main::class.java.name, shadowOf(quiz).nextStartedActivity.component!!.className)
    }

    @Test
    fun whenTheShippedPuzzlesRunOutTheNextPoolComesFromTheCdnAndIsPlayed() {
        val cdn = Files.createTempDirectory("cdn").toFile()
        System.setProperty("whatsinthefoto.cdn", standin.CdnServer.start(cdn, 0))
        home = homeFrom(app).get()
        // Six direct solves take the level from 1 to 7 and make a pool-3 puzzle current, whose
        // pictures are not in the assets.
        for (id in 1..6) db.solvePuzzle(CorePuzzleManager(db.puzzleById(id), AppFileAccess)) // pools 1 and 2 ship their pictures

        // the CDN does not have the pool yet: the download fails and the quiz goes home
        var quiz = jugarToDownload()
        download(quiz)
        assertEquals(app.getString(R.string.downloadFailed), ShadowToast.getTextOfLatestToast())
        assertEquals(Main::class.java.name, shadowOf(quiz).nextStartedActivity.component!!.className)

        // Writes the pool zips into the served directory, so the second download finds them.
        servePools(app, cdn)
        quiz = jugarToDownload()
        val puzzle = db.currentPuzzle()!!
        assertEquals(3, puzzle.poolId)
        download(quiz)
        // The download put the current puzzle's fourth picture into the files directory under
        // _ID_4.jpg.
        assertTrue(File(app.filesDir, "_${puzzle.id}_4.jpg").isFile)
        assertTrue(quiz.supportFragmentManager.fragments.isEmpty())
        assertEquals(puzzle.solution.length, quiz.solutionView.slotCount)
        val pictures = descendants(quiz.photoGridView).filterIsInstance<PhotoView>().map { it.getChildAt(0) as ImageView }
        for (i in 0 until 50) if (pictures.all { it.drawable != null }) break else idle() // Picasso decodes on its own thread
        assertEquals(4, pictures.count { it.drawable != null })

        type(quiz, puzzle.solution)
        // The seventh solve makes the level 8.
        assertEquals(8, db.level())
    }

    private fun play(): ActivityController<QuizSingle> {
        home = homeFrom(app).get()
        return jugar()
    }

    /**
     * Clicks the inner button of the play control and builds the started intent into a QuizSingle,
     * idling so its start-up posts run.
     */
    private fun jugar(): ActivityController<QuizSingle> {
        home.findViewById<View>(R.id.btnPlay).findViewById<View>(R.id.button).performClick()
        idle()
        return Robolectric.buildActivity(QuizSingle::class.java, shadowOf(home).nextStartedActivity).setup().also { idle() }
    }

    private fun jugarToDownload(): QuizSingle = jugar().get().also {
        // The only fragment must be the download screen, which the quiz shows when the puzzle's
        // pictures are absent.
        assertTrue(it.supportFragmentManager.fragments.single() is DownloadFragment)
    }

    private fun download(quiz: QuizSingle) {
        (quiz.supportFragmentManager.fragments.single() as DialogFragment).dialog!!.findViewById<View>(R.id.btnDownload).performClick()
        // Runs up to 100 idle rounds (each about 200 ms) and stops as soon as no fragment is left.
        for (i in 0 until 100) {
            idle()
            if (quiz.supportFragmentManager.fragments.isEmpty()) break
        }
    }

    private fun chooseJoker(quiz: QuizSingle) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the joker button takes one tap a second
        quiz.findViewById<View>(R.id.ivJokerReveal).performClick()
        idle()
        // Exactly one JokerFragment must be showing; after Yes, it must no longer be added.
        val joker = quiz.supportFragmentManager.fragments.single { it is JokerFragment } as DialogFragment
        joker.dialog!!.findViewById<View>(R.id.btnYes).performClick()
        idle()
        assertFalse(joker.isAdded)
    }
}

/** From the launcher as a player starts: Jugar, the tutorial, the first puzzle's word typed, the success dialog's Next. */
internal fun playFirstPuzzle(app: Application): ActivityController<QuizSingle> {
    val home = homeFrom(app).get()
    // The intent comes from the shared tap helper on the home screen's play button rather than the
    // inner button.
    val controller = Robolectric.buildActivity(QuizSingle::class.java, home.tap(R.id.btnPlay)).setup()
    val quiz = controller.get()
    idle()
    passTutorial(quiz)
    type(quiz, home.database.currentPuzzle()!!.solution)
    (quiz.supportFragmentManager.findFragmentByTag(SuccessDialog::class.java.simpleName) as DialogFragment).dialog!!
        .findViewById<View>(R.id.btnNext).performClick()
    idle()
    // The controller is returned so the caller can take the activity the success dialog started
    // next.
    return controller
}

/** The pools after the shipped ones (above 2) on the CDN stand-in [cdn], as the import reads them: a zip of each pool's pictures _ID_N.jpg. */
internal fun servePools(app: Application, cdn: File) {
    // Reads the puzzle list from the asset as JSON, keeps the pools above 2 and writes one zip per
    // pool under pictures/leveldl/es.
    val puzzles = JSONArray(app.assets.open("photodata.txt").reader().readText())
    (0 until puzzles.length()).map { puzzles.getJSONObject(it) }.filter { it.getInt("poolId") > 2 }.groupBy { it.getInt("poolId") }
        .forEach { (pool, inPool) ->
            ZipOutputStream(File(cdn, "pictures/leveldl/es/level$pool.zip").apply { parentFile!!.mkdirs() }.outputStream()).use { out ->
                for (puzzle in inPool) for (n in 1..4) {
                    // Each puzzle gets entries _ID_1 to _ID_4.jpg, all holding the bytes of one
                    // asset picture.
                    out.putNextEntry(ZipEntry("_${puzzle.getInt("id")}_$n.jpg"))
                    out.write(app.assets.open("_10000_1.jpg").readBytes())
                }
            }
        }
}

/** Level 1's tutorial: a tap on the letter it points at, then on the slot the letter went to. */
internal fun passTutorial(quiz: QuizSingle) {
    // The root must hold exactly one TutorialLayer.
    val layer = descendants(quiz.flRoot).single { it is TutorialLayer } as TutorialLayer
    (descendants(layer).single { it is KeyboardView } as KeyboardView).getChildAt(0).performClick()
    idle()
    // The tutorial's own solution view is found by its tag; tapping its first slot takes the
    // letter back, so the quiz's slots end empty.
    layer.findViewWithTag<SolutionView>(TutorialLayer.TAG_TUTORIAL_SOLUTION_VIEW).performSlotClick(0)
    idle()
    assertEquals("", slots(quiz.solutionView))
}

/**
 * For each letter, clicks the first visible key showing it; first throws if no visible key carries
 * the letter.
 */
internal fun type(quiz: QuizSingle, word: String) {
    for (letter in word) {
        keys(quiz.keyboardView).first { it.text == letter.toString() }.performClick()
        idle()
    }
}

/**
 * Ten rounds of running the main looper with 20 ms sleeps, about 200 ms, so work on other threads
 * can post its results back.
 */
private fun idle() {
    for (i in 0 until 10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Depth-first, with the view itself first and then each child's subtree in child order.
 */
private fun descendants(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

/**
 * Only visible keys count; the tests treat these as the letters still available.
 */
private fun keys(keyboard: KeyboardView) = (0 until keyboard.childCount).map { keyboard.getChildAt(it) as TextView }
    .filter { it.visibility == View.VISIBLE }

/**
 * Visible TextViews with non-empty text, in tree order.
 */
private fun textsOf(view: View) = descendants(view).filter { it is TextView && it.visibility == View.VISIBLE && it.text.isNotEmpty() }
    .map { (it as TextView).text.toString() }

/** The letters in the solution's slots (the glow images come first). */
private fun slots(view: SolutionView) = (0 until view.slotCount).joinToString("") { (view.getChildAt(view.slotCount + it) as LetterSlotView).letter }
