/*
 * Collects a snapshot of app and device facts into a Device.Footprint, drawing on app resources,
 * preferences, the database, the current puzzle, and the platform's Build and Locale values.
 * footprint first suspends on the current-puzzle lookup and then on the Firebase Analytics app
 * instance id, so both must finish before the footprint is built.
 */
package de.raltatia.whatsinthefoto

import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import de.raltatia.whatsinthefoto.core.CorePuzzleDatabase
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AndroidDevice @Inject constructor(
    val app: WhatsInTheFoto,
    val settings: SettingsPreferences,
    val database: DatabaseAdapter,
    private val corePuzzleDb: CorePuzzleDatabase
) : Device {

    override suspend fun footprint(): Device.Footprint {
        val currentPuzzle = corePuzzleDb.currentPuzzle()
        // Suspends until the Firebase task completes; a failed task throws here, so footprint
        // fails instead of returning a partial footprint.
        val userId = firebaseAppId()

        return Device.Footprint(
            appName = app.getString(R.string.appName),
            versionName = app.versionName,
            isPremium = settings.isPremium(),
            country = Locale.getDefault().country,
            model = Build.MODEL,
            os = "Android-${Build.VERSION.RELEASE}",
            levelNumber = database.level(),
            levelId = currentPuzzle?.id ?: 0,
            firebaseAppId = userId
        )
    }

    /**
     * Wraps Firebase's callback-based appInstanceId task in a coroutine. A successful task resumes
     * with its result, which may be null, and a failed task resumes by throwing the task's
     * exception.
     */
    private suspend fun firebaseAppId() = suspendCoroutine<String?> { cont ->
        FirebaseAnalytics
            .getInstance(app)
            .appInstanceId
            .addOnCompleteListener { task ->
                if (task.isSuccessful) cont.resume(task.result) else cont.resumeWithException(task.exception!!)
            }
    }

}
