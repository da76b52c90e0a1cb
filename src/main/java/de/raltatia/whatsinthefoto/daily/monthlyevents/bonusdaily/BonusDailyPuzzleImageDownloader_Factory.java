/*
 * Assembles BonusDailyPuzzleImageDownloader from an Android Context, an OkHttpClient, a FileAccess
 * and a language String. The providers are held until get(), which reads all four once for each
 * new downloader. newInstance takes the four values directly, in the same order.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.io.FileAccess;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BonusDailyPuzzleImageDownloader_Factory implements Factory<BonusDailyPuzzleImageDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<FileAccess> filesProvider;

  /**
   * Any Provider<String> handed to the constructor is used as the language. The caller must
   * therefore pass the language binding and not some other string provider.
   */
  private final Provider<String> languageProvider;

  public BonusDailyPuzzleImageDownloader_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<FileAccess> filesProvider,
      Provider<String> languageProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.filesProvider = filesProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public BonusDailyPuzzleImageDownloader get() {
    // Argument order follows the constructor: context, client, files, language. The Context passed
    // is whatever Context the graph binds.
    return new BonusDailyPuzzleImageDownloader(contextProvider.get(), clientProvider.get(), filesProvider.get(), languageProvider.get());
  }

  public static BonusDailyPuzzleImageDownloader_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<FileAccess> filesProvider,
      Provider<String> languageProvider) {
    return new BonusDailyPuzzleImageDownloader_Factory(contextProvider, clientProvider, filesProvider, languageProvider);
  }

  public static BonusDailyPuzzleImageDownloader newInstance(Context context, OkHttpClient client,
      FileAccess files, String language) {
    return new BonusDailyPuzzleImageDownloader(context, client, files, language);
  }
}
