/*
 * Builds BonusDailyPuzzleOnlineSource from an OkHttpClient and a language String. get() resolves
 * both providers and constructs a new source per call, while newInstance takes the two values
 * directly. The same client and language types also feed the image downloader factory.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BonusDailyPuzzleOnlineSource_Factory implements Factory<BonusDailyPuzzleOnlineSource> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> languageProvider;

  public BonusDailyPuzzleOnlineSource_Factory(Provider<OkHttpClient> clientProvider,
      Provider<String> languageProvider) {
    this.clientProvider = clientProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public BonusDailyPuzzleOnlineSource get() {
    // The client is read before the language on every call. Two get() calls yield two separate
    // sources, which may share one client if the provider returns the same instance.
    return new BonusDailyPuzzleOnlineSource(clientProvider.get(), languageProvider.get());
  }

  public static BonusDailyPuzzleOnlineSource_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<String> languageProvider) {
    return new BonusDailyPuzzleOnlineSource_Factory(clientProvider, languageProvider);
  }

  public static BonusDailyPuzzleOnlineSource newInstance(OkHttpClient client, String language) {
    return new BonusDailyPuzzleOnlineSource(client, language);
  }
}
