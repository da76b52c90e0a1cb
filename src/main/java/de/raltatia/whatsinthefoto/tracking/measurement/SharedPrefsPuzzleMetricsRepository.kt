/*
 * Persists the single PuzzleMetrics record as Gson JSON under one key of the "measurement"
 * preferences. Each save overwrites it and read decodes it back.
 */
package de.raltatia.whatsinthefoto.tracking.measurement

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class SharedPrefsPuzzleMetricsRepository constructor(
        private val sharedPrefs: SharedPreferences
) : PuzzleMetricsRepository {

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    @Inject constructor(@Named("ApplicationContext") context: Context): this(context.getSharedPreferences(PREFS_MEASUREMENT, 0))

    private val gson = Gson()

    override fun save(metrics: PuzzleMetrics) {
        sharedPrefs.edit().putString(KEY_METRICS, gson.toJson(metrics)).apply()
    }

    override fun read(): PuzzleMetrics {
        val json = sharedPrefs.getString(KEY_METRICS, null)
        // Before the first save, read returns the all-default PuzzleMetrics rather than null.
        return if (json == null) PuzzleMetrics()
        else gson.fromJson<PuzzleMetrics>(json, PuzzleMetrics::class.java)!!
    }

    companion object {
        private const val PREFS_MEASUREMENT = "measurement"
        private const val KEY_METRICS = "metrics"
    }
}
