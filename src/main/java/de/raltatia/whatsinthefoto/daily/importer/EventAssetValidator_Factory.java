/*
 * Builds EventAssetValidator instances by resolving a Context, an EventAssetLoader, a
 * BonusDailyPuzzleDatabase and a FileAccess from their providers and passing them to the
 * validator's constructor. get resolves all four providers on every call and builds a new
 * validator each time, so any sharing comes from how the providers themselves are bound.
 */
package de.raltatia.whatsinthefoto.daily.importer;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyPuzzleDatabase;
import de.raltatia.whatsinthefoto.io.FileAccess;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Provider;

public final class EventAssetValidator_Factory implements Factory<EventAssetValidator> {
  private final Provider<Context> contextProvider;

  private final Provider<EventAssetLoader> loaderProvider;

  private final Provider<BonusDailyPuzzleDatabase> bonusDailyDbProvider;

  private final Provider<FileAccess> filesProvider;

  public EventAssetValidator_Factory(Provider<Context> contextProvider,
      Provider<EventAssetLoader> loaderProvider,
      Provider<BonusDailyPuzzleDatabase> bonusDailyDbProvider,
      Provider<FileAccess> filesProvider) {
    this.contextProvider = contextProvider;
    this.loaderProvider = loaderProvider;
    this.bonusDailyDbProvider = bonusDailyDbProvider;
    this.filesProvider = filesProvider;
  }

  /**
   * The four providers are resolved in constructor order; an exception from any get() propagates
   * and no validator is built.
   */
  @Override
  public EventAssetValidator get() {
    return newInstance(contextProvider.get(), loaderProvider.get(), bonusDailyDbProvider.get(), filesProvider.get());
  }

  public static EventAssetValidator_Factory create(Provider<Context> contextProvider,
      Provider<EventAssetLoader> loaderProvider,
      Provider<BonusDailyPuzzleDatabase> bonusDailyDbProvider,
      Provider<FileAccess> filesProvider) {
    return new EventAssetValidator_Factory(contextProvider, loaderProvider, bonusDailyDbProvider, filesProvider);
  }

  /**
   * Skips the providers, so callers that already hold the four dependencies can build a validator
   * directly.
   */
  public static EventAssetValidator newInstance(Context context, EventAssetLoader loader,
      BonusDailyPuzzleDatabase bonusDailyDb, FileAccess files) {
    return new EventAssetValidator(context, loader, bonusDailyDb, files);
  }
}
