/*
 * Sends game progress, coin spending and purchase revenue to Singular as events, but only after
 * the Singular SDK has started. Start-up is gated by companion state shared by all instances:
 * preInitialize decides from the opt-out flag and app config whether starting is allowed, and the
 * constructor then starts the SDK with the user id and hooks up push tokens. Every later call goes
 * through initialize() without arguments, which never starts the SDK itself and only reports
 * whether it already started. So preInitialize must run before the first instance is built, or no
 * event is ever sent.
 */
package de.raltatia.whatsinthefoto.tracking

import android.app.Application
import android.util.Log
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase
import de.raltatia.whatsinthefoto.notification.PushTokenStorage

class SingularTracker(app: Application, userIdProvider: UserIdProvider, pushTokenStorage: PushTokenStorage) : DefaultTracker() {

    /**
     * Starting the SDK before registering means a stored push token can be handed over at once
     * instead of being dropped.
     */
    init {
        initialize(app, userIdProvider)
        registerToPushTokenStorage(pushTokenStorage)
    }

    /**
     * Every level sends level_up with its number, and the listed milestones add one more event,
     * e.g. 20 gives level_20_completed while 21 gives none.
     */
    override fun levelPlayed(levelNr: Int) = safelyLog {
        Singular.event("level_up", "level", levelNr)
        when (levelNr) {
            10, 20, 50, 100, 500, 1000 -> {
                Singular.event("level_${levelNr}_completed")
            }
        }

    }

    override fun dailyPuzzleCompleted() = safelyLog {
        Singular.event("dailypuzzle_completed")
    }

    override fun logEventStickerWon(goalNr: Int) = safelyLog {
        Singular.event("event_sticker_$goalNr")
    }

    /**
     * The sink is sent as its toString() text.
     */
    override fun logSpentCoins(sink: Tracker.CoinsSink, coins: Int) = safelyLog {
        Singular.event("spent_coins", "sc", coins, "sink", sink.toString())
    }

    override fun logCoinsRevenue(purchase: Purchase, currencyCode: String, priceMicros: Long, sku: String, productName: String) = safelyLog {
        logRevenue(currencyCode, priceMicros, purchase)
    }

    override fun logPremiumRevenue(purchase: Purchase, currencyCode: String, priceMicros: Long, sku: String, productName: String) = safelyLog {
        logRevenue(currencyCode, priceMicros, purchase)
    }

    /**
     * Micros are turned into currency units, e.g. 990000 becomes 0.99, and the purchase receipt
     * JSON and signature go with the event.
     */
    private fun logRevenue(currencyCode: String, priceMicros: Long, purchase: Purchase) {
        Singular.event(
                "__iap__",
                "pcc", currencyCode,
                "r", priceMicros.toFloat() / 1E06,
                "pk", purchase.sku,
                "receipt", purchase.originalJson,
                "receipt_signature", purchase.signature,
                "is_revenue_event", true
        )
    }

    companion object {
        /**
         * canInitialize is written only by preInitialize; isInitialized keeps the result of
         * Singular.init, so a failed init is not retried by calls without arguments.
         */
        private var canInitialize = false
        private var isInitialized = false

        fun preInitialize(prefs: TrackingPreferences, config: AppConfig) {
            canInitialize = !prefs.isDisabled() && config.isSingularEnabled
        }

        /**
         * Returns true only once the SDK has started; with the default nulls it never tries to
         * start it.
         */
        private fun initialize(app: Application? = null, userIdProvider: UserIdProvider? = null): Boolean {
            if (!canInitialize || isInitialized || app == null || userIdProvider == null) {
                return isInitialized
            }

            isInitialized = Singular.init(app, SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET").withCustomUserId(userIdProvider.userId))
            return isInitialized
        }

        /**
         * Sends the token already stored and any later non-null token; tokens arriving while the
         * SDK is not started are ignored.
         */
        private fun registerToPushTokenStorage(storage: PushTokenStorage) {
            fun setFcmToken(token: String) {
                if (initialize()) {
                    Singular.setFCMDeviceToken(token)
                }
            }

            storage.loadPushToken()?.let { setFcmToken(it) }

            storage.registerListener { token ->
                token?.let { setFcmToken(it) }
            }
        }

        /**
         * Both stop and resume do nothing if the SDK never started.
         */
        fun stopTracking() {
            if (initialize()) {
                Singular.stopAllTracking()
            }
        }

        fun startTracking() {
            if (initialize()) {
                Singular.resumeAllTracking()
            }
        }


        /* Executes the given action only if Singular has been initialized. Otherwise the occurrence is logged. */
        fun safelyLog(function: () -> Unit) {
            if (initialize()) {
                function()
            } else {
                CrashlyticsErrorTracker.log(Log.ERROR, SINGULAR_TRACKER_TAG, "Singular cannot be initialized.")
            }
        }

    }
}

/**
 * Tag used for the error log written when an event is skipped.
 */
private val SINGULAR_TRACKER_TAG = SingularTracker::class.java.simpleName
