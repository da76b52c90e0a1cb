/*
 * Stores whether the user origin survey is enabled in a private SharedPreferences file; it reads
 * as enabled until disableSurvey writes false.
 */
package de.raltatia.whatsinthefoto.ui.survey

import android.content.Context

import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.storage.preferences.saveBoolean

internal class StorageImpl : UserOriginSurveyStorage {

    private val prefs = WhatsInTheFoto.instance.getSharedPreferences("userOriginSurvey", Context.MODE_PRIVATE)

    /**
     * Returns true when no value has been stored yet.
     */
    override fun surveyEnabled() = prefs.getBoolean(KEY_SURVEY_ENABLED, true)

    override fun disableSurvey() = prefs.saveBoolean(KEY_SURVEY_ENABLED, false)

    companion object {

        private const val KEY_SURVEY_ENABLED = "surveyEnabled"
    }
}
