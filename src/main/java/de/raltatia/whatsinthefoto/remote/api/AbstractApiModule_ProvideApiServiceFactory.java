/*
 * Dagger factory for the ApiService binding: each get() reads the base URL, app language and token
 * provider from its three providers. It passes them to the module's provideApiService through the
 * static proxy. The factory keeps no result, so every get() calls the module again.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbstractApiModule_ProvideApiServiceFactory
    implements Factory<ApiService> {
  private final AbstractApiModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<String> appLanguageProvider;

  private final Provider<UserTokenProvider> tokenProvider;

  public AbstractApiModule_ProvideApiServiceFactory(
      AbstractApiModule module,
      Provider<String> baseUrlProvider,
      Provider<String> appLanguageProvider,
      Provider<UserTokenProvider> tokenProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.appLanguageProvider = appLanguageProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(
        module, baseUrlProvider.get(), appLanguageProvider.get(), tokenProvider.get());
  }

  public static AbstractApiModule_ProvideApiServiceFactory create(
      AbstractApiModule module,
      Provider<String> baseUrlProvider,
      Provider<String> appLanguageProvider,
      Provider<UserTokenProvider> tokenProvider) {
    return new AbstractApiModule_ProvideApiServiceFactory(
        module, baseUrlProvider, appLanguageProvider, tokenProvider);
  }

  /** Proxies {@link AbstractApiModule#provideApiService(String, String, UserTokenProvider)}. */
  public static ApiService provideApiService(
      AbstractApiModule instance,
      String baseUrl,
      String appLanguage,
      Object tokenProvider) {
    // UserTokenProvider is package-private, so the parameter is typed Object and cast here; a
    // value of any other type throws ClassCastException, and a null service throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideApiService(baseUrl, appLanguage, (UserTokenProvider) tokenProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
