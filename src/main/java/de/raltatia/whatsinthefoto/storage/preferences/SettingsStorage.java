/*
 * Stores app settings in a private SharedPreferences file named "settings", or in a
 * SharedPreferences object passed in directly. Most values are read and written through plain
 * getter and setter pairs, each bound to one key. Each write goes through a helper that calls
 * apply(), which updates the in-memory values at once. Premium and sound are exposed as Setting
 * objects instead: calling set persists the value first, then tells registered listeners, then
 * pushes it to RxJava subscribers. Those subscribers receive the current stored value as soon as
 * they subscribe.
 */
package de.raltatia.whatsinthefoto.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.RemoteVersionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

@Singleton
public class SettingsStorage {

    /**
     * These initializers run before the constructor assigns prefs, which works because a
     * BooleanSetting only keeps its key and default here and reads prefs later, inside get(). The
     * key constants are compile-time constants, so using them above their declarations is allowed.
     */
    private final BooleanSetting premiumSetting = new BooleanSetting(KEY_IS_PREMIUM, false);
    private final BooleanSetting soundEnabledSetting = new BooleanSetting(KEY_SOUND, true);

    private static final String KEY_IS_PREMIUM = "isPremium";
    private static final String KEY_HINT_NOTIFICATION = "hintNotification";
    private static final String KEY_BONUS_NOTIFICATION = "bonusNotification";
    private static final String KEY_START_COUNT = "startCount";
    private static final String KEY_HAS_SEEN_SPONSORPAY_INFO = "hasSeenSponsorPayInfo";
    private static final String KEY_HAS_SEEN_EVENT_BRIEFING= "hasSeenEventBriefing";
    private static final String KEY_HAS_SEEN_VERSION_BRIEFING= "hasSeenVersionBriefing";
    private static final String KEY_LAST_BONUS_IMPORTER_SERVICE_TIMESTAMP = "lastBonusImporterServiceTimestamp";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_HAS_BOUGHT_COINS = "hasBoughtCoins";
    private static final String KEY_HAS_SEEN_MIGRATION_BRIEFING ="hasSeenMigrationBriefing";
    private static final String KEY_DEVICEID = "deviceId";

    private final SharedPreferences prefs;

    /**
     * Opens the preferences file in MODE_PRIVATE, so only this app can read it.
     */
    @Inject SettingsStorage(WhatsInTheFoto app){
        this.prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public SettingsStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Returns true when the user has never changed this flag; the bonus flag below has the same
     * default.
     */
    public boolean isHintNotificationEnabled() {
        return this.prefs.getBoolean(KEY_HINT_NOTIFICATION, true);
    }

    public boolean isBonusNotificationEnabled() {
        return this.prefs.getBoolean(KEY_BONUS_NOTIFICATION, true);
    }

    public boolean hasBoughtCoins(){
        return prefs.getBoolean(KEY_HAS_BOUGHT_COINS, false);
    }

    public void setBoughtCoins(boolean hasBoughtCoins){
        saveBoolean(KEY_HAS_BOUGHT_COINS, hasBoughtCoins);
    }

    public boolean hasSeenSponsorPayInfo() {
        return this.prefs.getBoolean(KEY_HAS_SEEN_SPONSORPAY_INFO, false);
    }

    public void setHintNotificationEnabled(boolean isHintNotificationEnabled) {
        saveBoolean(KEY_HINT_NOTIFICATION, isHintNotificationEnabled);
    }

    public void setBonusNotificationEnabled(boolean isBonusNotificationEnabled) {
        saveBoolean(KEY_BONUS_NOTIFICATION, isBonusNotificationEnabled);
    }

    public void setSeenSponsorPayInfo(boolean hasSeenSponsorPayInfo) {
        saveBoolean(KEY_HAS_SEEN_SPONSORPAY_INFO, hasSeenSponsorPayInfo);
    }

    /**
     * Only the most recently marked event id is stored, so marking a new event makes this return
     * false for the previous one. When nothing is stored, equals compares against null and returns
     * false. eventId itself must not be null, because equals is called on it.
     */
    public boolean hasSeenEventBriefing(String eventId) {
        return eventId.equals(this.prefs.getString(KEY_HAS_SEEN_EVENT_BRIEFING, null));
    }

    public void setSeenEventBriefing(String eventId) {
        saveString(KEY_HAS_SEEN_EVENT_BRIEFING, eventId);
    }

    /**
     * Works like the event check, comparing rvi.version with the single stored version string.
     */
    public boolean hasSeenVersionBriefing(RemoteVersionInfo rvi) {
        return rvi.version.equals(this.prefs.getString(KEY_HAS_SEEN_VERSION_BRIEFING, null));
    }

    public void setSeenVersionBriefing(String version) {
        saveString(KEY_HAS_SEEN_VERSION_BRIEFING, version);
    }

    /**
     * Saves the current wall-clock time in milliseconds. The getter returns 0 if this has never
     * been called.
     */
    public void saveLastBonusImporterServiceTimestamp() {
        saveLong(KEY_LAST_BONUS_IMPORTER_SERVICE_TIMESTAMP, System.currentTimeMillis());
    }

    public long getLastBonusImporterServiceTimestamp() {
        return this.prefs.getLong(KEY_LAST_BONUS_IMPORTER_SERVICE_TIMESTAMP, 0);
    }

    public boolean hasSeenMigrationBriefing(){
        return this.prefs.getBoolean(KEY_HAS_SEEN_MIGRATION_BRIEFING, false);
    }

    /**
     * Can only set the flag to true; this class offers no way to clear it.
     */
    public void setSeenMigrationBriefing(){
        saveBoolean(KEY_HAS_SEEN_MIGRATION_BRIEFING, true);
    }

    /**
     * Always returns the same instance, so listeners and subscribers attached to it stay in place
     * across calls.
     */
    public BooleanSetting premium() {
        return this.premiumSetting;
    }

    private void saveBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    private void saveInt(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }

    private void saveLong(String key, long value) {
        this.prefs.edit().putLong(key, value).apply();
    }

    private void saveString(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    public boolean isPremium() {
        return premium().get();
    }

    public BooleanSetting soundEnabled() {
        return this.soundEnabledSetting;
    }

    /**
     * The id is created lazily: on the first call a random UUID is generated and stored, and later
     * calls read it back. If setDeviceId stored a value earlier, that value is returned instead.
     */
    public String getDeviceId(){
        String deviceId = this.prefs.getString(KEY_DEVICEID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            setDeviceId(deviceId);
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId){
        saveString(KEY_DEVICEID, deviceId);
    }

    /**
     * This reads, adds one, then writes. For example, a stored 4 becomes 5, and an absent key
     * becomes 1. Because apply() updates memory immediately, a second call made right away sees
     * the new count.
     */
    public void incStartCount(){
        saveInt(KEY_START_COUNT, getStartCount() + 1) ;
    }

    public int getStartCount(){
        return this.prefs.getInt(KEY_START_COUNT, 0);
    }

    /**
     * Base for a typed setting bound to one key. Subclasses supply get and setValue, and set
     * layers change notification on top of them.
     */
    public abstract static class Setting<T> {
        protected String key;
        protected T defaultValue;
        private List<OnValueSetListener<T>> onValueSetListeners = new ArrayList<>();
        private List<Subscriber<? super T>> onValueSetSubscribers = new ArrayList<>();
        /**
         * Every subscription runs call again, so each subscriber gets its own registration in
         * onValueSetSubscribers.
         */
        private Observable<T> settingObservable = Observable.create(new Observable.OnSubscribe<T>() {

            @Override
            public void call(final Subscriber<? super T> subscriber) {
                // Emits the stored value before registering the subscriber, so a new subscriber
                // starts from the current state.
                subscriber.onNext(get());
                onValueSetSubscribers.add(subscriber);
                // Removes the subscriber from the list when it unsubscribes, so later calls to set
                // stop reaching it.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        onValueSetSubscribers.remove(subscriber);
                    }
                }));
            }
        });

        private Setting(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public void addOnValueSetListener(OnValueSetListener<T> onValueSetListener) {
            onValueSetListeners.add(onValueSetListener);
        }

        /**
         * The order is persist, then listeners, then subscribers, so any callback that calls get()
         * sees the new value. Subscribers are iterated over a copy, so one that unsubscribes
         * during onNext does not change the list being looped over.
         */
        public void set(T value) {
            setValue(value);
            for (OnValueSetListener<T> onValueSetListener : onValueSetListeners) {
                onValueSetListener.onValueHasBeenSet(value);
            }
            for (Subscriber<? super T> onValueSetSubscriber : new ArrayList<Subscriber<? super T>>(onValueSetSubscribers)) {
                onValueSetSubscriber.onNext(value);
            }
        }

        public Observable<T> asObservable() {
            return settingObservable;
        }

        public abstract T get();

        protected abstract void setValue(T value);

        public interface OnValueSetListener<T> {
            void onValueHasBeenSet(T value);
        }
    }

    /**
     * This is a non-static inner class because get and setValue use the outer instance's prefs and
     * saveBoolean.
     */
    public class BooleanSetting extends Setting<Boolean> {
        private BooleanSetting(String key, Boolean defaultValue) {
            super(key, defaultValue);
        }

        @Override
        public Boolean get() {
            return prefs.getBoolean(key, defaultValue);
        }

        @Override
        protected void setValue(Boolean value) {
            saveBoolean(key, value);
        }
    }

    /**
     * Follows the same pattern as BooleanSetting, but for int values stored with saveInt.
     */
    public class IntSetting extends Setting<Integer> {
        private IntSetting(String key, Integer defaultValue) {
            super(key, defaultValue);
        }

        @Override
        public Integer get() {
            return prefs.getInt(key, defaultValue);
        }

        @Override
        protected void setValue(Integer value) {
            saveInt(key, value);
        }
    }
}
