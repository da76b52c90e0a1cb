package de.raltatia.whatsinthefoto.prestige

import android.app.Activity
import android.transition.Transition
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
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.tap
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Badges: the es flavor's thresholds 2/4/6; a solved puzzle reaching one shows the badge update after the success dialog. */
@RunWith(RobolectricTestRunner::class)
class BadgeTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun solvingTheFirstPuzzleShowsTheSecondBadgeWhoseNextLeadsToTheNextPuzzle() {
        val quiz = playFirstPuzzle(app)
        val screen = badgeScreenAfter(quiz)

        assertEquals(app.getString(R.string.levelBadgeUnlocked), shown(screen, R.id.tvTitle))
        assertEquals(View.INVISIBLE, screen.prestigeText1.visibility)
        assertEquals(listOf(1, 2, 4), update(screen).run { listOf(previousBadge.badgeLevel, badge.badgeLevel, badge.nextBadgeLevelThreshold) })
        assertNull(shadowOf(quiz.get()).nextStartedActivity) // the quiz waits for the badge screen

        next(screen, quiz)
        assertEquals(2, quiz.get().database.level())
        assertEquals(quiz.get().database.currentPuzzle()!!.solution.length, quiz.get().solutionView.slotCount)
    }

    /**
     * The last open puzzle solved: its badge screen raises the prestige, which opens every puzzle again (the level stays) and
     * shows the prestige's benefits; the thresholds after it (40, 50, 60) lie within the 30 placeholder puzzles' reach.
     */
    @Test
    fun solvingTheLastOpenPuzzleRaisesThePrestigeAndOpensEveryPuzzleAgain() {
        val home = homeFrom(app).get()
        val db = home.database
        for (id in (1..30) - 6) db.solvePuzzle(CorePuzzleManager(db.puzzleById(id), AppFileAccess))
        val refused = mutableListOf<String?>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> refused += e.message }
        try {
            val quiz = Robolectric.buildActivity(QuizSingle::class.java, home.tap(R.id.btnPlay)).setup()
            idle()
            type(quiz.get(), db.currentPuzzle()!!.solution)
            quiz.get().supportFragmentManager.fragments.filterIsInstance<SuccessDialog>().single()
                .requireView().findViewById<View>(R.id.btnNext).performClick()
            idle()
            val screen = badgeScreenAfter(quiz)
            assertEquals(app.getString(R.string.prestigeBadgeUnlocked), shown(screen, R.id.tvTitle))
            assertEquals(app.getString(R.string.prestigeBenefit1_1_g), shown(screen, R.id.prestigeText1))
            assertEquals(app.getString(R.string.prestigeBenefit_2_g), shown(screen, R.id.prestigeText2))
            assertEquals(listOf(1, 40), update(screen).badge.run { listOf(prestigeLevel, nextBadgeLevelThreshold) })
            next(screen, quiz)
            assertEquals("31", Robolectric.buildActivity(Main::class.java).setup().also { idle() }.get().findViewById<TextView>(R.id.badgeView).text.toString())
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }

        assertEquals(30, db.unsolvedPuzzleCount())
        assertEquals(31, db.level())
        assertEquals(emptyList<String?>(), refused)
    }

    @Test
    fun thresholdsStartAsConfiguredAndAfterAPrestigeStepWithThePuzzleCount() {
        val thresholds = BadgeThresholds(listOf(6, 2, 4))

        assertEquals(listOf(2, 4, 6), thresholds.initial)
        assertEquals(listOf(20, 30, 40), thresholds.calculated(puzzleCount = 9, currentLevel = 10))
        assertEquals(listOf(300, 350, 400), thresholds.calculated(puzzleCount = 200, currentLevel = 250))
        assertEquals(listOf(1500, 2000, 2500), thresholds.calculated(puzzleCount = 2000, currentLevel = 1000))
    }

    /** The badge screen's Next, and the next puzzle the quiz asks for, opened. */
    private fun next(screen: BadgeUpdateActivity, quiz: ActivityController<QuizSingle>) {
        leaveBadgeScreen(screen, quiz)
        val next = shadowOf(quiz.get()).nextStartedActivity
        assertEquals(QuizSingle::class.java.name, next.component!!.className)
        quiz.newIntent(next)
        idle()
    }

    private fun update(screen: BadgeUpdateActivity) = (BadgeUpdateActivity::class.java.getDeclaredField("viewModel")
        .apply { isAccessible = true }.get(screen) as BadgeUpdateActivityViewModel).badgeUpdate().value!!

    private fun shown(screen: Activity, id: Int) = screen.findViewById<TextView>(id).run {
        assertEquals(View.VISIBLE, visibility)
        text.toString()
    }
}

/**
 * The badge screen the success dialog's Next started, its badge the toolbar's as a shared element, opened and played to
 * its end. Robolectric runs no activity transition: the screen's own shared-element enter transition listener is driven.
 */
internal fun badgeScreenAfter(quiz: ActivityController<out Activity>): BadgeUpdateActivity {
    val started = shadowOf(quiz.get()).nextStartedActivity
    assertEquals(BadgeUpdateActivity::class.java.name, started.component!!.className)
    assertEquals(5, shadowOf(quiz.get()).nextStartedActivityForResult.options!!.getInt("android:activity.animType")) // ANIM_SCENE_TRANSITION
    quiz.pause().stop()
    val screen = Robolectric.buildActivity(BadgeUpdateActivity::class.java, started).setup().get().also { idle() }
    val transition = screen.window.sharedElementEnterTransition
    @Suppress("UNCHECKED_CAST")
    for (listener in Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(transition) as List<Transition.TransitionListener>) {
        listener.onTransitionStart(transition)
        listener.onTransitionEnd(transition)
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    assertEquals(View.VISIBLE, screen.nextButton.visibility)
    return screen
}

/** The badge screen's Next: the screen ends, and the quiz comes back and is told so. */
internal fun leaveBadgeScreen(screen: BadgeUpdateActivity, quiz: ActivityController<out Activity>) {
    screen.nextButton.performClick()
    assertTrue(screen.isFinishing)
    quiz.restart()
    shadowOf(quiz.get()).receiveResult(screen.intent, Activity.RESULT_CANCELED, null)
    quiz.resume()
    idle()
}

private fun idle() {
    for (i in 0 until 20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
