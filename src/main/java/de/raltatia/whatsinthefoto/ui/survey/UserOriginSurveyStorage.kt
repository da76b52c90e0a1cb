package de.raltatia.whatsinthefoto.ui.survey

interface UserOriginSurveyStorage {
    /**
     * Whether the survey may still be shown.
     */
    fun surveyEnabled() : Boolean

    /**
     * Call this when you try to show the survey, so that it is not tried again.
     */
    fun disableSurvey()
}
