/*
 * Builds DuelEntrance objects for dependency injection from five providers: database adapter, duel
 * storage, settings, lobby loader and app config. The factory keeps no instance of its own. Each
 * get() reads every provider and calls the constructor through newInstance. create and the
 * constructor only store the providers, so nothing is resolved until get() runs.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.AppConfig;
import de.raltatia.whatsinthefoto.model.loader.LobbyLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Provider;

public final class DuelEntrance_Factory implements Factory<DuelEntrance> {
    /**
     * There is one provider per DuelEntrance constructor parameter, and each is held for the life
     * of the factory.
     */
    private final Provider<DatabaseAdapter> dbProvider;

    private final Provider<DuelStorage> storageProvider;

    private final Provider<SettingsPreferences> settingsProvider;

    private final Provider<LobbyLoader> lobbyLoaderProvider;

    private final Provider<AppConfig> appConfigProvider;

    public DuelEntrance_Factory(Provider<DatabaseAdapter> dbProvider,
            Provider<DuelStorage> storageProvider, Provider<SettingsPreferences> settingsProvider,
            Provider<LobbyLoader> lobbyLoaderProvider, Provider<AppConfig> appConfigProvider) {
        this.dbProvider = dbProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
        this.lobbyLoaderProvider = lobbyLoaderProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public DuelEntrance get() {
        // The argument order must match the DuelEntrance constructor, which is db, storage,
        // settings, lobby loader, then config; swapping two providers of the same type would
        // compile but would wire the wrong objects.
        return newInstance(dbProvider.get(), storageProvider.get(), settingsProvider.get(), lobbyLoaderProvider.get(), appConfigProvider.get());
    }

    /**
     * This is the entry point for the injection graph; it is equivalent to calling the
     * constructor.
     */
    public static DuelEntrance_Factory create(Provider<DatabaseAdapter> dbProvider,
            Provider<DuelStorage> storageProvider, Provider<SettingsPreferences> settingsProvider,
            Provider<LobbyLoader> lobbyLoaderProvider, Provider<AppConfig> appConfigProvider) {
        return new DuelEntrance_Factory(dbProvider, storageProvider, settingsProvider, lobbyLoaderProvider, appConfigProvider);
    }

    /**
     * This lets callers that already hold the five dependencies build a DuelEntrance without going
     * through providers.
     */
    public static DuelEntrance newInstance(DatabaseAdapter db, DuelStorage storage,
            SettingsPreferences settings, LobbyLoader lobbyLoader, AppConfig appConfig) {
        return new DuelEntrance(db, storage, settings, lobbyLoader, appConfig);
    }
}
