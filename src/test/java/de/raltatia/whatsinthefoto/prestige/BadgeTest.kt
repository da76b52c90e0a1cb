package de.raltatia.whatsinthefoto.prestige

import android.os.Looper
import android.view.View
import android.widget.TextView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeThresholds
import de.raltatia.whatsinthefoto.ui.activity.StartTest
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import de.raltatia.whatsinthefoto.ui.activity.homeFrom

/** Badges: the es flavor's thresholds 2/4/6; a solved puzzle reaching one shows the badge update after the success dialog. */
@RunWith(RobolectricTestRunner::class)
class BadgeTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun solvingTheFirstPuzzleReachesLevel2AndShowsTheSecondBadge() {
        val home = homeFrom(app).get()
        home.findViewById<View>(R.id.btnPlay).findViewById<View>(R.id.button).performClick()
        val quiz = Robolectric.buildActivity(QuizSingle::class.java, shadowOf(home).nextStartedActivity).setup().get()
        idle()
        quiz.solutionViewModel.solve() // as the keyboard's listener does with the success condition on (solving by typing: issue 10)
        idle()
        quiz.supportFragmentManager.fragments.filterIsInstance<SuccessDialog>().single()
            .requireView().findViewById<View>(R.id.btnNext).performClick()
        idle()

        val started = generateSequence { shadowOf(quiz).nextStartedActivity }.toList()
        val screen = Robolectric.buildActivity(BadgeUpdateActivity::class.java,
            started.single { it.component!!.className == BadgeUpdateActivity::class.java.name }).setup().get()
        idle()
        assertEquals(app.getString(R.string.levelBadgeUnlocked), screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        val update = BadgeUpdateActivity::class.java.getDeclaredField("viewModel").apply { isAccessible = true }
            .get(screen) as BadgeUpdateActivityViewModel
        assertEquals(listOf(1, 2, 4), update.badgeUpdate().value!!.run { listOf(previousBadge.badgeLevel, badge.badgeLevel, badge.nextBadgeLevelThreshold) })
    }

    @Test
    fun thresholdsStartAsConfiguredAndAfterAPrestigeStepWithThePuzzleCount() {
        val thresholds = BadgeThresholds(listOf(6, 2, 4))

        assertEquals(listOf(2, 4, 6), thresholds.initial)
        assertEquals(listOf(10, 20, 30), thresholds.calculated(puzzleCount = 6, currentLevel = 7))
        assertEquals(listOf(300, 350, 400), thresholds.calculated(puzzleCount = 200, currentLevel = 250))
        assertEquals(listOf(1500, 2000, 2500), thresholds.calculated(puzzleCount = 2000, currentLevel = 1000))
    }

    private fun idle() {
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
