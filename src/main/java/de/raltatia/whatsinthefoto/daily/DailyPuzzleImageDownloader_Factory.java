/*
 * Creates a DailyPuzzleImageDownloader from an Android Context, an OkHttpClient and a language
 * string. All three are fetched from providers on each get and passed straight to the constructor.
 */
package de.raltatia.whatsinthefoto.daily;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DailyPuzzleImageDownloader_Factory implements Factory<DailyPuzzleImageDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * The language arrives as a plain String, so the provider passed in here alone decides which
   * string the downloader gets.
   */
  private final Provider<String> languageProvider;

  public DailyPuzzleImageDownloader_Factory(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<String> languageProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public DailyPuzzleImageDownloader get() {
    // Each call yields a new downloader. No null check is applied to the provided values before
    // construction.
    return newInstance(contextProvider.get(), clientProvider.get(), languageProvider.get());
  }

  public static DailyPuzzleImageDownloader_Factory create(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<String> languageProvider) {
    return new DailyPuzzleImageDownloader_Factory(contextProvider, clientProvider, languageProvider);
  }

  public static DailyPuzzleImageDownloader newInstance(Context context, OkHttpClient client, String language) {
    return new DailyPuzzleImageDownloader(context, client, language);
  }
}
