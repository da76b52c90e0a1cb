/*
 * Builds FriendDuelLoader objects from a DuelStorage provider and a Mapper provider. Each get()
 * reads both providers and constructs a new loader, because no instance is kept here.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import javax.inject.Provider;

public final class FriendDuelLoader_Factory implements Factory<FriendDuelLoader> {
    private final Provider<DuelStorage> storageProvider;

    private final Provider<Mapper> mapperProvider;

    public FriendDuelLoader_Factory(Provider<DuelStorage> storageProvider,
            Provider<Mapper> mapperProvider) {
        this.storageProvider = storageProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public FriendDuelLoader get() {
        // The order is storage first, then mapper, matching the FriendDuelLoader constructor.
        return newInstance(storageProvider.get(), mapperProvider.get());
    }

    public static FriendDuelLoader_Factory create(Provider<DuelStorage> storageProvider,
            Provider<Mapper> mapperProvider) {
        return new FriendDuelLoader_Factory(storageProvider, mapperProvider);
    }

    /**
     * This builds a loader directly from ready dependencies.
     */
    public static FriendDuelLoader newInstance(DuelStorage storage, Mapper mapper) {
        return new FriendDuelLoader(storage, mapper);
    }
}
