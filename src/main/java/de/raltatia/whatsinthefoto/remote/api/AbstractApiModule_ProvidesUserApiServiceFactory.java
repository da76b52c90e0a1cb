/*
 * Dagger factory for UserApiService: get() pulls the base URL and app language from its providers
 * and calls the module's providesUserApiService through the static proxy. The proxy rejects a null
 * result with NullPointerException. Unlike the ApiService factory it needs no token provider,
 * which lets UserTokenProvider depend on this service for registration.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbstractApiModule_ProvidesUserApiServiceFactory
    implements Factory<UserApiService> {
  private final AbstractApiModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<String> appLanguageProvider;

  public AbstractApiModule_ProvidesUserApiServiceFactory(
      AbstractApiModule module,
      Provider<String> baseUrlProvider,
      Provider<String> appLanguageProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.appLanguageProvider = appLanguageProvider;
  }

  @Override
  public UserApiService get() {
    // Both providers are read on each call; the factory holds no built service of its own.
    return providesUserApiService(module, baseUrlProvider.get(), appLanguageProvider.get());
  }

  public static AbstractApiModule_ProvidesUserApiServiceFactory create(
      AbstractApiModule module,
      Provider<String> baseUrlProvider,
      Provider<String> appLanguageProvider) {
    return new AbstractApiModule_ProvidesUserApiServiceFactory(
        module, baseUrlProvider, appLanguageProvider);
  }

  /** Proxies {@link AbstractApiModule#providesUserApiService(String, String)}. */
  public static UserApiService providesUserApiService(
      AbstractApiModule instance, String baseUrl, String appLanguage) {
    return Preconditions.checkNotNull(
        instance.providesUserApiService(baseUrl, appLanguage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
