/*
 * Builds FriendGameConnector objects from an ApiService provider and a Mapper provider. No
 * instance is kept, so each get() reads both providers and constructs a new connector.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;

import javax.inject.Provider;

public final class FriendGameConnector_Factory implements Factory<FriendGameConnector> {
    private final Provider<ApiService> apiProvider;

    private final Provider<Mapper> mapperProvider;

    public FriendGameConnector_Factory(Provider<ApiService> apiProvider,
            Provider<Mapper> mapperProvider) {
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public FriendGameConnector get() {
        // The order is api first, then mapper, matching the connector constructor.
        return newInstance(apiProvider.get(), mapperProvider.get());
    }

    public static FriendGameConnector_Factory create(Provider<ApiService> apiProvider,
            Provider<Mapper> mapperProvider) {
        return new FriendGameConnector_Factory(apiProvider, mapperProvider);
    }

    /**
     * This builds a connector directly from ready dependencies.
     */
    public static FriendGameConnector newInstance(ApiService api, Mapper mapper) {
        return new FriendGameConnector(api, mapper);
    }
}
