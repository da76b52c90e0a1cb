/*
 * Callback pair for showing the survey or reporting it disabled.
 */
package de.raltatia.whatsinthefoto.ui.survey

interface ShowSurveyListener {
    fun onShowSurvey()
    fun onSurveyDisabled()
}
