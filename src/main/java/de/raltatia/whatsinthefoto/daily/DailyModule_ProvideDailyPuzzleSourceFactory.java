/*
 * Builds the PuzzlesSource by passing an online source and the daily preferences to the module's
 * provideDailyPuzzleSource. get fetches both values from their providers on each call.
 */
package de.raltatia.whatsinthefoto.daily;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.daily.importer.PuzzlesSource;
import de.raltatia.whatsinthefoto.daily.storage.DailyPreferences;

import javax.inject.Provider;

public final class DailyModule_ProvideDailyPuzzleSourceFactory implements Factory<PuzzlesSource> {
  private final DailyModule module;

  private final Provider<DailyPuzzlesOnlineSource> onlineSourceProvider;

  private final Provider<DailyPreferences> dailyPreferencesProvider;

  /**
   * Only stores the references, and no provider is queried here.
   */
  public DailyModule_ProvideDailyPuzzleSourceFactory(
        DailyModule module, 
        Provider<DailyPuzzlesOnlineSource> onlineSourceProvider, 
        Provider<DailyPreferences> dailyPreferencesProvider) {
    this.module = module;
    this.onlineSourceProvider = onlineSourceProvider;
    this.dailyPreferencesProvider = dailyPreferencesProvider;
  }

  @Override
  public PuzzlesSource get() {
    // Java evaluates arguments left to right, so the online source is fetched before the
    // preferences. Each get repeats both lookups.
    return provideDailyPuzzleSource(module, onlineSourceProvider.get(), dailyPreferencesProvider.get());
  }

  public static DailyModule_ProvideDailyPuzzleSourceFactory create(
      DailyModule module, 
      Provider<DailyPuzzlesOnlineSource> onlineSourceProvider, 
      Provider<DailyPreferences> dailyPreferencesProvider) {
    return new DailyModule_ProvideDailyPuzzleSourceFactory(module, onlineSourceProvider, dailyPreferencesProvider);
  }

  public static PuzzlesSource provideDailyPuzzleSource(DailyModule instance, DailyPuzzlesOnlineSource onlineSource, DailyPreferences dailyPreferences) {
    // A null return from the module method is turned into a NullPointerException with this
    // message. It is never handed back as the source.
    return Preconditions.checkNotNull(instance.provideDailyPuzzleSource(onlineSource, dailyPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
