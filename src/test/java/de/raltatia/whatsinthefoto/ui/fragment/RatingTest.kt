/*
 * Checks when the quiz shows AppiraterDialogFragment and how CoolnessRaterViewModel records an
 * answer. The rating tests seed the "appirator" preferences with a count and a permission flag.
 * They then play the first puzzle and leave the badge screen that follows it, and finally inspect
 * the quiz's fragments and the stored count. The coolness test drives the view model directly over
 * a SharedPrefsPuzzleMetricsRepository and reads the stored metrics back.
 */
package de.raltatia.whatsinthefoto.ui.fragment

import android.content.Context
import android.os.Looper
import android.view.View
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.core.playFirstPuzzle
import de.raltatia.whatsinthefoto.prestige.badgeScreenAfter
import de.raltatia.whatsinthefoto.prestige.leaveBadgeScreen
import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetrics
import de.raltatia.whatsinthefoto.tracking.measurement.SharedPrefsPuzzleMetricsRepository
import de.raltatia.whatsinthefoto.tracking.measurement.coolness.CoolnessRaterViewModel
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.MeasureCoolness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The quiz's rating prompt (Appirater: after 19 solved puzzles) and the coolness rater's answer. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The file name and its "count" and "permission" keys are the ones the rater reads and writes.
     * Each test's new application starts them empty.
     */
    private val prefs = app.getSharedPreferences("appirator", Context.MODE_PRIVATE)

    @Test
    fun afterNineteenSolvedPuzzlesTheQuizAsksForARatingAndLaterCountsAgain() {
        // With 19 stored, the one puzzle played here is the one that brings up the prompt.
        prefs.edit().putLong("count", 19).apply() // the 19 puzzles solved before
        // The badge screen is left before get(), so the quiz is in front again when its fragments
        // are read.
        val quiz = playFirstPuzzle(app).also { leaveBadgeScreen(badgeScreenAfter(it), it) }.get()
        // single() fails if the prompt is missing or shown twice.
        val rater = quiz.supportFragmentManager.fragments.filterIsInstance<AppiraterDialogFragment>().single()

        // The dialog's buttons live in the dialog window's own decor view, not in the quiz's view
        // tree.
        rater.dialog!!.window!!.decorView.findViewById<View>(R.id.btnLater).performClick()
        idle()

        // The -1 default tells a missing key apart from the reset to 0 that Later causes.
        assertEquals(0L, prefs.getLong("count", -1))
        // At count 0 tryShow shows nothing but still counts, which takes the stored count from 0
        // to 1.
        assertFalse(AppiraterDialogFragment.tryShow(quiz))
        assertEquals(1L, prefs.getLong("count", -1))
    }

    @Test
    fun aRatingRefusedOrGivenIsNeverAskedAgain() {
        // A stored permission of false blocks the prompt even though the count has reached 19.
        prefs.edit().putLong("count", 19).putBoolean("permission", false).apply()
        val quiz = playFirstPuzzle(app).also { leaveBadgeScreen(badgeScreenAfter(it), it) }.get()

        // Comparing with an empty list makes a failure print the fragments that were found.
        assertEquals(emptyList<AppiraterDialogFragment>(), quiz.supportFragmentManager.fragments.filterIsInstance<AppiraterDialogFragment>())
        assertFalse(AppiraterDialogFragment.tryShow(quiz))
    }

    @Test
    fun theCoolnessRaterKeepsTheFirstAnswerWhileItWaitsForOne() {
        val metrics = SharedPrefsPuzzleMetricsRepository(app)
        val rater = CoolnessRaterViewModel(MeasureCoolness(metrics))

        // Feedback given before start() is dropped.
        rater.registerFeedback(PuzzleMetrics.Coolness.UNCOOL) // not asked yet
        rater.start()
        // The first answer after start() is stored, and the UNCOOL that follows does not replace
        // it.
        rater.registerFeedback(PuzzleMetrics.Coolness.COOL)
        rater.registerFeedback(PuzzleMetrics.Coolness.UNCOOL)

        assertEquals(PuzzleMetrics.Coolness.COOL, metrics.read().coolness)
        assertEquals(CoolnessRaterViewModel.State.FINISH, rater.state().value)
    }

    /**
     * The loop always runs all 20 rounds, about one second in total. It does not stop early, so
     * background work started by a click has time to finish.
     */
    private fun idle() {
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
