/*
 * Builds DuelTutorialLoader objects from four providers: a database adapter, a user storage, a
 * letter config and the WhatsInTheFoto application. The factory keeps no instance, so each get()
 * reads every provider and passes the values to newInstance, which calls the DuelTutorialLoader
 * constructor. create and the constructor only store the providers, so nothing is resolved until
 * get() is called.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.storage.config.LetterConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import javax.inject.Provider;

public final class DuelTutorialLoader_Factory implements Factory<DuelTutorialLoader> {
    private final Provider<DatabaseAdapter> databaseAdapterProvider;

    private final Provider<UserStorage> userStorageProvider;

    /**
     * This provider supplies the LetterConfig that reaches the constructor as its third argument,
     * named alphabet.
     */
    private final Provider<LetterConfig> alphabetProvider;

    private final Provider<WhatsInTheFoto> appProvider;

    public DuelTutorialLoader_Factory(Provider<DatabaseAdapter> databaseAdapterProvider,
            Provider<UserStorage> userStorageProvider, Provider<LetterConfig> alphabetProvider,
            Provider<WhatsInTheFoto> appProvider) {
        this.databaseAdapterProvider = databaseAdapterProvider;
        this.userStorageProvider = userStorageProvider;
        this.alphabetProvider = alphabetProvider;
        this.appProvider = appProvider;
    }

    @Override
    public DuelTutorialLoader get() {
        // The order is database adapter, user storage, letter config, then application, matching
        // the parameter order of newInstance.
        return newInstance(databaseAdapterProvider.get(), userStorageProvider.get(), alphabetProvider.get(), appProvider.get());
    }

    public static DuelTutorialLoader_Factory create(
            Provider<DatabaseAdapter> databaseAdapterProvider,
            Provider<UserStorage> userStorageProvider, Provider<LetterConfig> alphabetProvider,
            Provider<WhatsInTheFoto> appProvider) {
        return new DuelTutorialLoader_Factory(databaseAdapterProvider, userStorageProvider, alphabetProvider, appProvider);
    }

    /**
     * This builds the object directly from ready dependencies, without any providers.
     */
    public static DuelTutorialLoader newInstance(DatabaseAdapter databaseAdapter,
            UserStorage userStorage, LetterConfig alphabet, WhatsInTheFoto app) {
        return new DuelTutorialLoader(databaseAdapter, userStorage, alphabet, app);
    }
}
