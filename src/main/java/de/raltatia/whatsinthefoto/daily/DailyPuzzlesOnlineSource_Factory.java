/*
 * Creates a DailyPuzzlesOnlineSource from a language string and an OkHttpClient. Both are fetched
 * from providers on each get and passed to the constructor through newInstance.
 */
package de.raltatia.whatsinthefoto.daily;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DailyPuzzlesOnlineSource_Factory implements Factory<DailyPuzzlesOnlineSource> {
  private final Provider<String> languageProvider;

  private final Provider<OkHttpClient> clientProvider;

  public DailyPuzzlesOnlineSource_Factory(
      Provider<String> languageProvider,
      Provider<OkHttpClient> clientProvider) {
    this.languageProvider = languageProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public DailyPuzzlesOnlineSource get() {
    // The language is fetched before the client, and each call yields a new source object. Neither
    // value is checked for null.
    return newInstance(languageProvider.get(), clientProvider.get());
  }

  public static DailyPuzzlesOnlineSource_Factory create(
      Provider<String> languageProvider,
      Provider<OkHttpClient> clientProvider) {
    return new DailyPuzzlesOnlineSource_Factory(languageProvider, clientProvider);
  }

  public static DailyPuzzlesOnlineSource newInstance(String language, OkHttpClient client) {
    return new DailyPuzzlesOnlineSource(language, client);
  }
}
