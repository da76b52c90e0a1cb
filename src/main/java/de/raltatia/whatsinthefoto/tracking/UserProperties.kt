/*
 * Collects a snapshot of player state (coins, level, premium flag, purchase totals, prestige level
 * and, when present, a multiplayer id) into one Bundle and pushes that same key set to Facebook
 * app events, Firebase Analytics and Crashlytics. update does the work on GlobalScope, so it is
 * not tied to any lifecycle, and the caller gets a Job it may join or ignore. The three private
 * senders all read the one shared Bundle. Facebook receives it whole, while Firebase and
 * Crashlytics receive each entry as a string.
 */
package de.raltatia.whatsinthefoto.tracking

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

import de.raltatia.whatsinthefoto.prestige.PrestigeRepository
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserProperties @Inject constructor(
    @Named("ApplicationContext") private val context: Context,
    private val userIdProvider: UserIdProvider,
    private val userStorage: UserStorage,
    private val database: DatabaseAdapter,
    private val prestigeRepository: PrestigeRepository,
    private val settings: SettingsPreferences
) {

    /**
     * The database, settings and repository reads run inside the coroutine rather than on the
     * caller's thread. The senders run in sequence, so an exception in one fails the Job and skips
     * the senders after it.
     */
    fun update(): Job = GlobalScope.launch {
        val properties = Bundle().apply {
            putInt("coins", database.coins())
            putInt("level_nr", database.level())
            putBoolean("premium", settings.isPremium())
            putInt("purchase_sum", settings.boughtCoins)
            putInt("purchase_counter", settings.purchaseCount)
            putInt("reset_puzzles", prestigeRepository.prestigeLevel())
            // The multiplayer id key is added only when the user has an id. A value sent earlier
            // for that key is not cleared by this code.
            userStorage.user.id?.also {
                putString("multiplayer_user_id", it)
            }
        }
        // All three senders get the same Bundle instance, and none of them modifies it.
        updateFacebookProperties(properties)
        updateFirebaseProperties(properties)
        updateCrashlyticsProperties(properties)
    }

    private fun updateFacebookProperties(properties: Bundle) {
        // The Facebook user id comes from userIdProvider, not from the multiplayer id in the
        // Bundle.
        AppEventsLogger.setUserID(userIdProvider.userId)
        AppEventsLogger.updateUserProperties(properties, null)
    }

    private fun updateFirebaseProperties(properties: Bundle) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        firebaseAnalytics.setUserId(userIdProvider.userId)

        // Each value is flattened with toString, so coins 250 becomes "250" and premium becomes
        // "true". Null values are skipped.
        properties.keySet().forEach { key ->
            properties.get(key)?.also { value ->
                firebaseAnalytics.setUserProperty(key, value.toString())
            }
        }
    }

    private fun updateCrashlyticsProperties(properties: Bundle) {
        // Keys are the Bundle keys unchanged, so a crash report carries entries such as
        // level_nr=12.
        properties.keySet().forEach { key ->
            properties.get(key)?.also { value ->
                CrashlyticsErrorTracker.setString(key, value.toString())
            }
        }
    }
}
