/*
 * Gives this device a lasting variant for local tests, stored in SharedPreferences. A stored
 * variant is returned as is. Otherwise a stored random draw in [0,1) decides enrollment, and an
 * enrolled device gets a random available value, which is saved.
 */
package de.raltatia.whatsinthefoto.remote.config

import android.content.Context
import android.content.SharedPreferences
import kotlin.random.Random

class LocalExperimentImpl(
    private val prefs: SharedPreferences,
    private val random: Random,
) : LocalExperiment {

    @Suppress("unused")
    constructor(context: Context) : this(
        context.getSharedPreferences("local-tests", Context.MODE_PRIVATE),
        Random.Default
    )

    override fun stringValue(config: ExperimentConfig, language: String): String? {
        val configLocal = config.local
        // Configs without a local setting, and languages outside its set, always get null.
        return if (configLocal != null && language in configLocal.languages) {
            when {
                config.id in prefs -> {
                    // Legacy Boolean entries are rewritten as strings, and other non-string
                    // entries give null.
                    when (val value = prefs.all[config.id]) {
                        is Boolean -> migrateBoolValueToString(config.id, value)
                        else -> value as? String
                    }
                }
                // With testSize 0.2, a draw of 0.15 enrolls the device and a draw of 0.7 returns
                // null; because the draw is stored, that device keeps returning null on later
                // calls.
                probability(config) < configLocal.testSize -> {
                    config.availableValues.random(random).also { value ->
                        prefs.edit().putString(config.id, value).apply()
                    }
                }
                else -> null
            }
        } else {
            null
        }
    }

    private fun migrateBoolValueToString(id: String, legacyValue: Boolean): String =
        legacyValue.toString().also { stringValue ->
            prefs.edit().putString(id, stringValue).apply()
        }

    // Persisted random draw compared against the test size
    private fun probability(config: ExperimentConfig): Float {
        val probabilityKey = "${config.id}_p"
        return if (probabilityKey in prefs) {
            prefs.getFloat(probabilityKey, 0f)
        } else {
            random.nextFloat().also { value ->
                prefs.edit().putFloat(probabilityKey, value).apply()
            }
        }
    }
}
