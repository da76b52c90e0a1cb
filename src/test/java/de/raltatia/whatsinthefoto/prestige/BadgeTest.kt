package de.raltatia.whatsinthefoto.prestige

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.core.playFirstPuzzle
import de.raltatia.whatsinthefoto.core.type
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeThresholds
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.tap
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Badges: the es flavor's thresholds 2/4/6; a solved puzzle reaching one shows the badge update after the success dialog. */
@RunWith(RobolectricTestRunner::class)
class BadgeTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun solvingTheFirstPuzzleReachesLevel2AndShowsTheSecondBadge() {
        val screen = badgeUpdateAfter(playFirstPuzzle(app))

        assertEquals(app.getString(R.string.levelBadgeUnlocked), screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        val update = BadgeUpdateActivity::class.java.getDeclaredField("viewModel").apply { isAccessible = true }
            .get(screen) as BadgeUpdateActivityViewModel
        assertEquals(listOf(1, 2, 4), update.badgeUpdate().value!!.run { listOf(previousBadge.badgeLevel, badge.badgeLevel, badge.nextBadgeLevelThreshold) })
    }

    /**
     * The last open puzzle solved: its badge update raises the prestige, which opens every puzzle again (the level stays).
     * With the 9 placeholder puzzles the thresholds after it (20, 30, 40) lie past the reachable level 19, so the badge
     * model refuses them, as BadgeModelFactoryImpl checks (a puzzle list of 30 or more passes: step 10 needs 3 x 10).
     */
    @Test
    fun solvingTheLastOpenPuzzleRaisesThePrestigeAndOpensEveryPuzzleAgain() {
        val home = homeFrom(app).get()
        val db = home.database
        for (id in listOf(1, 2, 3, 4, 5, 7, 8, 9)) db.solvePuzzle(CorePuzzleManager(db.puzzleById(id), AppFileAccess))
        val refused = mutableListOf<String?>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> refused += e.message }
        try {
            val quiz = Robolectric.buildActivity(QuizSingle::class.java, home.tap(R.id.btnPlay)).setup().get()
            idle()
            type(quiz, db.currentPuzzle()!!.solution)
            quiz.supportFragmentManager.fragments.filterIsInstance<SuccessDialog>().single()
                .requireView().findViewById<View>(R.id.btnNext).performClick()
            idle()
            badgeUpdateAfter(quiz)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }

        assertEquals(9, db.unsolvedPuzzleCount())
        assertEquals(10, db.level())
        assertEquals(setOf("unreachable threshold found, last threshold: 40, maxLevel: 19"), refused.toSet())
    }

    @Test
    fun thresholdsStartAsConfiguredAndAfterAPrestigeStepWithThePuzzleCount() {
        val thresholds = BadgeThresholds(listOf(6, 2, 4))

        assertEquals(listOf(2, 4, 6), thresholds.initial)
        assertEquals(listOf(20, 30, 40), thresholds.calculated(puzzleCount = 9, currentLevel = 10))
        assertEquals(listOf(300, 350, 400), thresholds.calculated(puzzleCount = 200, currentLevel = 250))
        assertEquals(listOf(1500, 2000, 2500), thresholds.calculated(puzzleCount = 2000, currentLevel = 1000))
    }

    /** The badge update the quiz started, opened. */
    private fun badgeUpdateAfter(quiz: Activity): BadgeUpdateActivity {
        val started = generateSequence<Intent> { shadowOf(quiz).nextStartedActivity }.toList()
        return Robolectric.buildActivity(BadgeUpdateActivity::class.java,
            started.single { it.component!!.className == BadgeUpdateActivity::class.java.name }).setup().get().also { idle() }
    }

    private fun idle() {
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
