/*
 * Keeps app flags in a private SharedPreferences file. Most getters read a key with a fixed
 * default, and setters write it with apply. Premium and sound are exposed as RxSharedPreferences
 * Preference objects over the same file, so reactive and plain access see the same values. The
 * device ID is created lazily on first read.
 */
package de.raltatia.whatsinthefoto.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.RemoteVersionInfo;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Settings
{

	private static final String KEY_HINT_NOTIFICATION = "hintNotification";
	private static final String KEY_BONUS_NOTIFICATION = "bonusNotification";
	private static final String KEY_HAS_BOUGHT_COINS = "hasBoughtCoins";
	private static final String KEY_HAS_SEEN_SPONSORPAY_INFO = "hasSeenSponsorPayInfo";
	private static final String KEY_HAS_SEEN_EVENT_BRIEFING = "hasSeenEventBriefing";
	private static final String KEY_HAS_SEEN_VERSION_BRIEFING = "hasSeenVersionBriefing";
	private static final String KEY_HAS_SEEN_MIGRATION_BRIEFING = "hasSeenMigrationBriefing";
	private static final String KEY_SOUND = "sound";
	private static final String KEY_DEVICEID = "deviceId";
	private static final String KEY_START_COUNT = "startCount";
	private static final String KEY_IS_PREMIUM = "isPremium";

	private final SharedPreferences prefs;
	private final RxSharedPreferences rxPrefs;

	@Inject
	Settings( WhatsInTheFoto app )
	{
		// Both constructors build rxPrefs on the same prefs instance, so writes from either path
		// are visible to the other.
		prefs = app.getSharedPreferences( "settings", Context.MODE_PRIVATE );
		rxPrefs = RxSharedPreferences.create(prefs);
	}

	public Settings( SharedPreferences prefs )
	{
		this.prefs = prefs;
		this.rxPrefs = RxSharedPreferences.create(prefs);
	}

	public boolean isHintNotificationEnabled()
	{
		// Notifications default to enabled until explicitly turned off.
		return prefs.getBoolean( KEY_HINT_NOTIFICATION, true );
	}

	public boolean isBonusNotificationEnabled()
	{
		return prefs.getBoolean( KEY_BONUS_NOTIFICATION, true );
	}

	public boolean hasBoughtCoins()
	{
		return prefs.getBoolean( KEY_HAS_BOUGHT_COINS, false );
	}

	public void setBoughtCoins( boolean hasBoughtCoins )
	{
		prefs.edit().putBoolean( KEY_HAS_BOUGHT_COINS, hasBoughtCoins ).apply();
	}

	public boolean hasSeenSponsorPayInfo()
	{
		return prefs.getBoolean( KEY_HAS_SEEN_SPONSORPAY_INFO, false );
	}

	public void setHintNotificationEnabled( boolean isHintNotificationEnabled )
	{
		prefs.edit().putBoolean( KEY_HINT_NOTIFICATION, isHintNotificationEnabled ).apply();
	}

	public void setBonusNotificationEnabled( boolean isBonusNotificationEnabled )
	{
		prefs.edit().putBoolean( KEY_BONUS_NOTIFICATION, isBonusNotificationEnabled ).apply();
	}

	public void setSeenSponsorPayInfo( boolean hasSeenSponsorPayInfo )
	{
		prefs.edit().putBoolean( KEY_HAS_SEEN_SPONSORPAY_INFO, hasSeenSponsorPayInfo ).apply();
	}

	public boolean hasSeenEventBriefing( String eventId )
	{
		// Only the most recent event ID is stored, so marking event "b" as seen makes this return
		// false for "a"; a missing key gives null, which never equals the ID.
		return eventId.equals( prefs.getString( KEY_HAS_SEEN_EVENT_BRIEFING, null ) );
	}

	public void setSeenEventBriefing( String eventId )
	{
		prefs.edit().putString( KEY_HAS_SEEN_EVENT_BRIEFING,eventId ).apply();
	}

	public boolean hasSeenVersionBriefing( RemoteVersionInfo remoteVersionInfo )
	{
		// Compares the same single stored slot against the remote version string written by
		// setSeenVersionBriefing.
		return remoteVersionInfo.version.equals( prefs.getString( KEY_HAS_SEEN_VERSION_BRIEFING, null ) );
	}

	public void setSeenVersionBriefing( String version )
	{
		prefs.edit().putString( KEY_HAS_SEEN_VERSION_BRIEFING,version ).apply();
	}

	public boolean hasSeenMigrationBriefing()
	{
		return prefs.getBoolean( KEY_HAS_SEEN_MIGRATION_BRIEFING, false );
	}

	public void setSeenMigrationBriefing()
	{
		// Only ever writes true; nothing here clears the flag.
		prefs.edit().putBoolean(KEY_HAS_SEEN_MIGRATION_BRIEFING, true ).apply();
	}

	public Preference<Boolean> premium() {
		// Returns a fresh Preference each call, reading false while the key is absent.
		return rxPrefs.getBoolean(KEY_IS_PREMIUM, false);
	}

	public boolean isPremium () { return premium().get(); }

	public Preference<Boolean> soundEnabled() {
		return rxPrefs.getBoolean(KEY_SOUND, true);
	}

	public String getDeviceId()
	{
		// On first call, no ID is stored, so a random UUID is generated and saved; later calls
		// return that same string.
		String deviceId = prefs.getString(KEY_DEVICEID, null );
		if(deviceId == null)
		{
			deviceId = UUID.randomUUID().toString();
			setDeviceId(deviceId);
		}
		return deviceId;
	}

	public void setDeviceId(String deviceId)
	{
		prefs.edit().putString(KEY_DEVICEID, deviceId).apply();
	}

	public void incStartCount()
	{
		int count = getStartCount();
		// Increments the read value, e.g. 3 is stored as 4; at Integer.MAX_VALUE the increment
		// wraps to a negative number.
		prefs.edit().putInt(KEY_START_COUNT, ++count).apply();
	}

	public int getStartCount()
	{
		return prefs.getInt(KEY_START_COUNT, 0);
	}
}
