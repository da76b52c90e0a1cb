package de.raltatia.whatsinthefoto.ui.survey

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** When the user origin survey shows: tried once in the app's life (its preference), shown on a 1-in-60 draw. */
@RunWith(RobolectricTestRunner::class)
class UserOriginSurveyStartTest {

    private val answers = mutableListOf<String>()
    private val listener = object : ShowSurveyListener {
        override fun onShowSurvey() { answers += "show" }
        override fun onSurveyDisabled() { answers += "disabled" }
    }

    @Test
    fun aLuckyFirstTryShowsTheSurveyAndNoTryAfterIt() {
        UserOriginSurveyStart(randomFloat = { 1f / 60f }).tryShowing(listener)
        UserOriginSurveyStart(randomFloat = { 0f }).tryShowing(listener)

        assertEquals(listOf("show", "disabled"), answers)
    }

    @Test
    fun anUnluckyFirstTryAlsoUsesUpTheSurvey() {
        UserOriginSurveyStart(randomFloat = { 0.02f }).tryShowing(listener)
        UserOriginSurveyStart(randomFloat = { 0f }).tryShowing(listener)

        assertEquals(listOf("disabled", "disabled"), answers)
    }
}
