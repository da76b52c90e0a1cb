/*
 * Keeps the app's persisted settings and counters in one SharedPreferences file, reading each
 * value on demand with a default when its key is absent and writing it back through the save
 * helpers. Counters are updated by reading the stored value and saving it plus the increment. The
 * device id is made lazily by the injected createUuid function and then stored. BooleanSetting,
 * used for premium, adds an RxJava stream that gives each new subscriber the current value and
 * then every value later passed to set.
 */
package de.raltatia.whatsinthefoto.storage.preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposables
import java.util.UUID
import javax.inject.Singleton

@Singleton
class SettingsPreferences(
    private val prefs: SharedPreferences,
    private val createUuid: () -> String
) {
    /**
     * Opens the private "settings" file and uses random UUIDs; the primary constructor lets
     * callers supply their own preferences and id generator instead.
     */
    constructor(app: Application) : this(
        app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE),
        { UUID.randomUUID().toString() }
    )

    companion object {
        const val PREF_NAME = "settings"

        private const val KEY_HAS_SEEN_SPONSORPAY_INFO = "hasSeenSponsorPayInfo"

        private const val KEY_HINT_NOTIFICATION = "hintNotification"
        private const val KEY_DAILY_PUZZLE_NOTIFICATION = "bonusNotification"
        private const val KEY_DUEL_NOTIFICATION = "duelNotification"

        private const val KEY_BOUGHT_COINS = "boughtCoins"
        private const val KEY_HAS_BOUGHT_COINS = "hasBoughtCoins"
        private const val KEY_PURCHASE_COUNT = "purchaseCount"
        private const val KEY_ORDER_IDS = "orderIds"

        private const val KEY_HAS_SEEN_DAILY_PUZZLE_BRIEFING = "hasSeenDailyPuzzleBriefing"
        private const val KEY_HAS_SEEN_EVENT_BRIEFING = "hasSeenEventBriefing"
        private const val KEY_HAS_SEEN_MIGRATION_BRIEFING = "hasSeenMigrationBriefing"

        private const val KEY_LAST_SPLASH_CREATE_TIMESTAMP = "lastSplashCreateTimestamp"

        private const val KEY_IS_PREMIUM = "isPremium"

        private const val KEY_DUEL_COMPETITION_ROUND_COMPLETED = "duelCompetitionRoundCompleted"

        private const val KEY_DUEL_FRIEND_GAME_PLAYED = "duelFriendGamePlayed"

        private const val KEY_DEVICEID = "deviceId"

        private const val KEY_SOUND = "sound"

        private const val KEY_CCPA_OPT_OUT = "ccpaOptedOut"
    }

    /**
     * The three notification switches default to true, so all are on until the user turns one off.
     */
    var isHintNotificationEnabled: Boolean
        get() = prefs.getBoolean(KEY_HINT_NOTIFICATION, true)
        set(hintNotification) = prefs.saveBoolean(KEY_HINT_NOTIFICATION, hintNotification)

    var isDailyPuzzleNotificationEnabled: Boolean
        get() = prefs.getBoolean(KEY_DAILY_PUZZLE_NOTIFICATION, true); set(bonusRoundNotification) = prefs.saveBoolean(KEY_DAILY_PUZZLE_NOTIFICATION, bonusRoundNotification)

    var isDuelNotificationEnabled: Boolean
        get() = prefs.getBoolean(KEY_DUEL_NOTIFICATION, true); set(duelNotification) = prefs.saveBoolean(KEY_DUEL_NOTIFICATION, duelNotification)

    /**
     * Running total of purchased coins, 0 before any purchase.
     */
    val boughtCoins : Int
        get() = prefs.getInt(KEY_BOUGHT_COINS, 0)

    fun hasBoughtCoins(): Boolean = prefs.getBoolean(KEY_HAS_BOUGHT_COINS, false)
    fun setBoughtCoins(hasBoughtCoins : Boolean) = prefs.saveBoolean(KEY_HAS_BOUGHT_COINS, hasBoughtCoins)

    /**
     * Adds to the stored total, e.g. 50 stored and a call with 100 saves 150; a negative count
     * lowers it.
     */
    fun addBoughtCoins(coinsCount: Int) {
        prefs.saveInt(KEY_BOUGHT_COINS, boughtCoins + coinsCount)
    }

    val purchaseCount : Int
        get() =  prefs.getInt(KEY_PURCHASE_COUNT, 0)

    /**
     * Starts from 0 when unset, so the first call stores 1.
     */
    fun incPurchaseCount() {
        prefs.saveInt(KEY_PURCHASE_COUNT, purchaseCount + 1)
    }

    /**
     * Falls back to an empty set both when the key is missing and when getStringSet returns null.
     */
    fun orderIds(): Set<String> = prefs.getStringSet(KEY_ORDER_IDS, emptySet()) ?: emptySet()

    fun setOrderIds(orderIds: Set<String>) {
        prefs.saveStringSet(KEY_ORDER_IDS, orderIds)
    }

    fun hasSeenDailyPuzzleBriefing(): Boolean = prefs.getBoolean(KEY_HAS_SEEN_DAILY_PUZZLE_BRIEFING, false)
    fun setSeenDailyPuzzleBriefing() = prefs.saveBoolean(KEY_HAS_SEEN_DAILY_PUZZLE_BRIEFING, true)

    /**
     * Only the most recently marked event id is kept, so marking event B makes
     * hasSeenEventBriefing("A") false again; before any mark the stored value is null and no id
     * matches.
     */
    fun hasSeenEventBriefing(eventId: String): Boolean = eventId == prefs.getString(KEY_HAS_SEEN_EVENT_BRIEFING, null)
    fun setSeenEventBriefing(eventId: String) = prefs.saveString(KEY_HAS_SEEN_EVENT_BRIEFING, eventId)

    fun getLastSplashCreateTimestamp(): Long = prefs.getLong(KEY_LAST_SPLASH_CREATE_TIMESTAMP, 0)
    /**
     * Stores wall-clock milliseconds; the getter returns 0 until this is first called.
     */
    fun saveLastSplashCreateTimestamp() = prefs.saveLong(KEY_LAST_SPLASH_CREATE_TIMESTAMP, System.currentTimeMillis())

    fun isPremium(): Boolean = premium().get()
    fun premium(): BooleanSetting = premiumSetting
    /**
     * One shared instance, so every caller of premium() uses the same subscriber list and sees the
     * others' set calls.
     */
    private val premiumSetting: BooleanSetting = BooleanSetting(prefs, KEY_IS_PREMIUM, false)

    val duelRoundCompletedCount: Int get() = prefs.getInt(KEY_DUEL_COMPETITION_ROUND_COMPLETED, 0)
    fun incDuelCompetitionRoundCompleted() = prefs.saveInt(KEY_DUEL_COMPETITION_ROUND_COMPLETED, duelRoundCompletedCount + 1)

    /**
     * Nullable to tell a never-recorded value (key absent, null) from an explicit false; contains
     * is checked first, so the getBoolean default is not reached when the key is absent.
     */
    var duelFriendGamePlayed: Boolean?
        get() {
            if (prefs.contains(KEY_DUEL_FRIEND_GAME_PLAYED)) {
                return prefs.getBoolean(KEY_DUEL_FRIEND_GAME_PLAYED, false)
            } else {
                return null
            }
        }
        set(booleanValue) {
            // Assigning null throws from !!, so null cannot be written back to clear the key.
            prefs.saveBoolean(KEY_DUEL_FRIEND_GAME_PLAYED, booleanValue!!)
        }

    // Created once on first access and persisted afterwards
    fun getDeviceId(): String {
        var uuid: String? = prefs.getString(KEY_DEVICEID, null)

        // Only a missing key triggers generation; once saved, the same id is returned on every
        // later call.
        if (uuid == null) {
            uuid = createUuid()
            prefs.saveString(KEY_DEVICEID, uuid)
        }

        return uuid
    }

    var soundEnabled: Boolean
        get() = prefs.getBoolean(KEY_SOUND, true)
        set(soundEnabled) = prefs.saveBoolean(KEY_SOUND, soundEnabled)

    /**
     * Defaults to false, meaning not opted out.
     */
    var ccpaOptOut: Boolean
        get() = prefs.getBoolean(KEY_CCPA_OPT_OUT, false)
        set(ccpaOptOut) = prefs.saveBoolean(KEY_CCPA_OPT_OUT, ccpaOptOut)

    /**
     * Wraps one boolean key: get reads storage directly each time, set writes and then notifies
     * live subscribers.
     */
    class BooleanSetting(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: Boolean
    ) {
        private val onValueSetSubscribers: ArrayList<ObservableEmitter<Boolean>> = ArrayList()

        fun get(): Boolean = prefs.getBoolean(key, defaultValue)

        fun set(value: Boolean) {
            prefs.saveBoolean(key, value)
            // Iterates over a copy so a subscriber removed during onNext, through its disposable,
            // does not change the list being walked.
            onValueSetSubscribers.toList().forEach { it.onNext(value) }
        }

        // Each subscription runs this block: it emits the stored value at once, then registers its
        // emitter until disposal removes it.
        private val observable: Observable<Boolean>
                = Observable.create<Boolean> { emitter ->
                    emitter.onNext(get())
                    onValueSetSubscribers.add(emitter)
                    emitter.setDisposable(Disposables.fromAction { onValueSetSubscribers.remove(emitter) })
                }

        fun asObservable(): Observable<Boolean> = observable
    }
}
