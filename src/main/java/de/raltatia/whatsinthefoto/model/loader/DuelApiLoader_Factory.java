/*
 * Dagger factory for DuelApiLoader that holds one provider per constructor argument: the API
 * service, the Mapper, the finished-duel storage and the user storage. get reads every provider at
 * call time and builds a new loader. create only wraps the providers, and newInstance builds from
 * ready values.
 */
package de.raltatia.whatsinthefoto.model.loader;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import javax.inject.Provider;

public final class DuelApiLoader_Factory implements Factory<DuelApiLoader> {
  private final Provider<ApiService> apiProvider;
  private final Provider<Mapper> mapperProvider;
  private final Provider<FinishedDuelStorage> finishedDuelInfoStoreProvider;
  private final Provider<UserStorage> userStorageProvider;

  public DuelApiLoader_Factory(Provider<ApiService> apiProvider, Provider<Mapper> mapperProvider, Provider<FinishedDuelStorage> finishedDuelInfoStoreProvider, Provider<UserStorage> userStorageProvider) {
    this.apiProvider = apiProvider;
    this.mapperProvider = mapperProvider;
    this.finishedDuelInfoStoreProvider = finishedDuelInfoStoreProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public DuelApiLoader get() {
    // A new loader is built on every call; reuse as a singleton depends on the component that
    // holds this factory.
    return new DuelApiLoader(apiProvider.get(), mapperProvider.get(), finishedDuelInfoStoreProvider.get(), userStorageProvider.get());
  }

  public static DuelApiLoader_Factory create(Provider<ApiService> apiProvider, Provider<Mapper> mapperProvider, Provider<FinishedDuelStorage> finishedDuelInfoStoreProvider, Provider<UserStorage> userStorageProvider) {
    return new DuelApiLoader_Factory(apiProvider, mapperProvider, finishedDuelInfoStoreProvider, userStorageProvider);
  }

  public static DuelApiLoader newInstance(ApiService api, Mapper mapper, FinishedDuelStorage finishedDuelInfoStore, UserStorage userStorage) {
    return new DuelApiLoader(api, mapper, finishedDuelInfoStore, userStorage);
  }
}
