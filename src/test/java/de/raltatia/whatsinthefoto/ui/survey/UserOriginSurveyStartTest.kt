/*
 * Checks when the user origin survey is offered and what an answer logs. One test revisits home,
 * clearing the survey preference between visits, until a UserOriginSurveyDialog appears, then
 * records its analytics and clicks the friends button. The other two give UserOriginSurveyStart a
 * fixed draw and read the listener callbacks, in order, from answers.
 */
package de.raltatia.whatsinthefoto.ui.survey

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.tracking.DefaultTracker
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user origin survey: tried once in the app's life (its preference) when home's briefings end, shown on a 1-in-60 draw. */
@RunWith(RobolectricTestRunner::class)
class UserOriginSurveyStartTest {

    private val answers = mutableListOf<String>()
    private val listener = object : ShowSurveyListener {
        override fun onShowSurvey() { answers += "show" }
        override fun onSurveyDisabled() { answers += "disabled" }
    }

    /** Each home visit here stands for a new player's first one (the survey's preference cleared), until one draws the survey. */
    @Test
    fun homeShowsTheSurveyOnALuckyFirstVisitAndRecordsTheAnswerWithItsButtonsPlace() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("userOriginSurvey", Context.MODE_PRIVATE)
        val home = homeFrom(app)
        var survey: UserOriginSurveyDialog? = null
        for (visit in 0 until 1000) {
            // Waits until this visit's try has set surveyEnabled to false, for up to 200 rounds of
            // idle(2).
            for (i in 0 until 200) if (prefs.getBoolean("surveyEnabled", true)) idle(2) else break
            idle(2)
            survey = home.get().supportFragmentManager.fragments.filterIsInstance<UserOriginSurveyDialog>().firstOrNull() ?: run {
                // With no dialog, the preference is cleared synchronously and home is resumed for
                // a new try. The chance that all 1000 visits miss a 1-in-60 draw is (59/60)^1000,
                // about 5e-8, and then survey!! fails the test.
                prefs.edit().clear().commit()
                home.pause().resume()
                null
            } ?: continue
            break
        }
        val recorded = mutableListOf<Pair<String, String>>()
        // Reflection swaps in a tracker that records ("event", id) followed by the named
        // parameters.
        UserOriginAnalytics::class.java.getDeclaredField("tracker").apply { isAccessible = true }.set(survey!!.analytics, object : DefaultTracker() {
            override fun logEvent(id: String, vararg namedParams: Pair<String, String>) { recorded += listOf("event" to id) + namedParams }
        })
        val friends = survey.requireView().findViewById<View>(R.id.friendsButton)

        friends.performClick()
        idle(50)

        val place = recorded.last().second.toInt()
        assertEquals(listOf("event" to "install_source_answer", "answer" to "friends", "buttonNr" to "$place"), recorded)
        val guidelines = listOf(R.id.option1Top, R.id.option2Top, R.id.option3Top, R.id.option4Top)
        // buttonNr counts from 1, so "3" picks guidelines[2], option3Top, as the guideline the
        // friends button's top sits below.
        assertEquals(guidelines[place - 1], (friends.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
        assertFalse(survey.isAdded)
    }

    @Test
    fun aLuckyFirstTryShowsTheSurveyAndNoTryAfterIt() {
        // A draw of exactly 1f/60f still shows the survey. The later 0f draw reports disabled
        // because the first try used the survey up.
        UserOriginSurveyStart(randomFloat = { 1f / 60f }).tryShowing(listener)
        UserOriginSurveyStart(randomFloat = { 0f }).tryShowing(listener)

        assertEquals(listOf("show", "disabled"), answers)
    }

    @Test
    fun anUnluckyFirstTryAlsoUsesUpTheSurvey() {
        // 0.02 is above 1/60 (about 0.0167), so nothing shows, yet the survey is still used up.
        UserOriginSurveyStart(randomFloat = { 0.02f }).tryShowing(listener)
        UserOriginSurveyStart(randomFloat = { 0f }).tryShowing(listener)

        assertEquals(listOf("disabled", "disabled"), answers)
    }

    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(millis)
    }
}
