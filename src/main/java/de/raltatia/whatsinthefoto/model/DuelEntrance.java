/*
 * Decides whether the duel mode may be entered and whether its entry is shown. Both checks need
 * the app config flag. Entry then needs a force-enable flag in DuelStorage or a database level of
 * at least DUEL_MIN_LEVEL. Visibility needs the force flag, at least one completed duel round, or
 * at least one friend game from the lobby loader. The friend-game answer is stored in
 * SettingsPreferences after the first successful lookup.
 */
package de.raltatia.whatsinthefoto.model;

import android.content.Context;

import de.raltatia.whatsinthefoto.AppConfig;
import de.raltatia.whatsinthefoto.model.loader.LobbyLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DuelEntrance {

    /**
     * Shared by isEnabledForUser and getDuelMinLevel, so both use the same threshold: level 19
     * gives false, level 20 gives true.
     */
    private static final int DUEL_MIN_LEVEL = 20;

    private final DatabaseAdapter db;
    private final DuelStorage storage;
    private final SettingsPreferences settings;
    private final LobbyLoader lobbyLoader;
    private final AppConfig appConfig;

    @Inject
    public DuelEntrance(
            DatabaseAdapter db,
            DuelStorage storage,
            SettingsPreferences settings,
            LobbyLoader lobbyLoader,
            AppConfig appConfig
    ) {
        this.db = db;
        this.storage = storage;
        this.settings = settings;
        this.lobbyLoader = lobbyLoader;
        this.appConfig = appConfig;
    }

    public boolean isEnabled() {
        return appConfig.isDuelEnabled() && isEnabledForUser();
    }

    private boolean isEnabledForUser() {
        // The force flag is checked first; when it is set, the database level is not read.
        return isForceEnabled() || db.levelSync() >= DUEL_MIN_LEVEL;
    }

    public boolean isVisibleForUser(Context context) {
        // The checks run in order from cheapest to most costly, so the lobby request in
        // hasPlayedFriendGame runs only when the force flag is off and no duel round has been
        // completed.
        return appConfig.isDuelEnabled()
                && (
                isForceEnabled()
                        || hasPlayedDuelGame()
                        || hasPlayedFriendGame(context)
        );
    }

    private boolean hasPlayedDuelGame() {
        return settings.getDuelRoundCompletedCount() > 0;
    }

    private boolean hasPlayedFriendGame(Context context) {
        final Boolean cachedValue = settings.getDuelFriendGamePlayed();
        // A stored result of either true or false is returned at once, so the lobby is loaded only
        // while nothing has been stored.
        if (cachedValue != null) {
            return cachedValue;
        }

        final boolean result;
        try {
            result = lobbyLoader.load(context).getResponse().getFriendGames().size() > 0;
            settings.setDuelFriendGamePlayed(result);
        } catch (Exception e) {
            // Any failure counts as having played a friend game. The result is not stored, so the
            // next call tries the lobby again.
            return true;
        }

        return result;
    }

    public void forceEnable() {
        storage.saveDuelForceEnabled();
    }

    private boolean isForceEnabled() {
        return storage.isDuelForceEnabled();
    }

    public int getDuelMinLevel() {
        return DUEL_MIN_LEVEL;
    }

}
