package de.raltatia.whatsinthefoto.ui.survey

import kotlin.random.Random

/**
 * Decides whether the user origin survey is shown.
 * The survey is only tried once; after that it stays disabled.
 * A try shows the survey with a chance of ~1.66% (1/60).
 */
class UserOriginSurveyStart(
    val storage: UserOriginSurveyStorage = StorageImpl(),
    val randomFloat: () -> Float = Random.Default::nextFloat
) {

    fun tryShowing(showSurveyListener: ShowSurveyListener) {
        if (storage.surveyEnabled().not()) {
            showSurveyListener.onSurveyDisabled()
        } else {
            storage.disableSurvey()
            if (randomFloat() <= 1f / 60f) {
                showSurveyListener.onShowSurvey()
            } else {
                showSurveyListener.onSurveyDisabled()
            }
        }
    }
}
