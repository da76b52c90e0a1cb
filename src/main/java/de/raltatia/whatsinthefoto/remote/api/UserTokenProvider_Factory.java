/*
 * Dagger factory that constructs a UserTokenProvider from the UserApiService and UserTokenStorage
 * providers; newInstance does the same from ready values.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTokenProvider_Factory implements Factory<UserTokenProvider> {
  private final Provider<UserApiService> apiProvider;

  private final Provider<UserTokenStorage> storageProvider;

  public UserTokenProvider_Factory(
      Provider<UserApiService> apiProvider, Provider<UserTokenStorage> storageProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public UserTokenProvider get() {
    // Every get() builds a new UserTokenProvider with its own lock, so the single registration
    // holds only while the component keeps one instance.
    return new UserTokenProvider(apiProvider.get(), storageProvider.get());
  }

  public static UserTokenProvider_Factory create(
      Provider<UserApiService> apiProvider, Provider<UserTokenStorage> storageProvider) {
    return new UserTokenProvider_Factory(apiProvider, storageProvider);
  }

  /** Proxies {@link UserTokenProvider#UserTokenProvider(UserApiService, UserTokenStorage)}. */
  public static UserTokenProvider newInstance(UserApiService api, UserTokenStorage storage) {
    return new UserTokenProvider(api, storage);
  }
}
