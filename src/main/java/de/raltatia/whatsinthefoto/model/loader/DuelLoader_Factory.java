/*
 * Dagger factory for DuelLoader with one provider per constructor argument; get builds a new
 * DuelLoader each time from freshly read providers.
 */
package de.raltatia.whatsinthefoto.model.loader;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.model.DuelTutorialLoader;
import de.raltatia.whatsinthefoto.model.MissingPoolDetermination;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import javax.inject.Provider;

public final class DuelLoader_Factory implements Factory<DuelLoader> {
  private final Provider<DuelApiLoader> apiLoaderProvider;
  private final Provider<MissingPoolDetermination> missingPoolDeterminationProvider;
  private final Provider<DuelStorage> duelStorageProvider;
  private final Provider<DuelTutorialLoader> duelTutorialLoaderProvider;

  public DuelLoader_Factory(Provider<DuelApiLoader> apiLoaderProvider, Provider<MissingPoolDetermination> missingPoolDeterminationProvider, Provider<DuelStorage> duelStorageProvider, Provider<DuelTutorialLoader> duelTutorialLoaderProvider) {
    this.apiLoaderProvider = apiLoaderProvider;
    this.missingPoolDeterminationProvider = missingPoolDeterminationProvider;
    this.duelStorageProvider = duelStorageProvider;
    this.duelTutorialLoaderProvider = duelTutorialLoaderProvider;
  }

  @Override
  public DuelLoader get() {
    return new DuelLoader(apiLoaderProvider.get(), missingPoolDeterminationProvider.get(), duelStorageProvider.get(), duelTutorialLoaderProvider.get());
  }

  public static DuelLoader_Factory create(Provider<DuelApiLoader> apiLoaderProvider, Provider<MissingPoolDetermination> missingPoolDeterminationProvider, Provider<DuelStorage> duelStorageProvider, Provider<DuelTutorialLoader> duelTutorialLoaderProvider) {
    return new DuelLoader_Factory(apiLoaderProvider, missingPoolDeterminationProvider, duelStorageProvider, duelTutorialLoaderProvider);
  }

  /**
   * The loader arrives as Object and is cast, so an argument that is not a DuelApiLoader fails
   * here with ClassCastException.
   */
  public static DuelLoader newInstance(Object apiLoader, MissingPoolDetermination missingPoolDetermination, DuelStorage duelStorage, DuelTutorialLoader duelTutorialLoader) {
    return new DuelLoader((DuelApiLoader) apiLoader, missingPoolDetermination, duelStorage, duelTutorialLoader);
  }
}
