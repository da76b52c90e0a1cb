/*
 * Produces PrestigeRepositoryImpl instances from five providers. They supply a SQLBrite
 * BriteDatabase, badge thresholds, an image order repository, a stream loader and a coroutine
 * dispatcher. get resolves all five on every call and forwards them through newInstance to the
 * constructor, so the factory holds nothing but the providers. create and newInstance are static
 * entry points, the latter for callers that already have the dependencies.
 */
package de.raltatia.whatsinthefoto.prestige;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.common.ImageOrderRepository;
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeThresholds;
import de.raltatia.whatsinthefoto.storage.database.StreamLoader;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PrestigeRepositoryImpl_Factory implements Factory<PrestigeRepositoryImpl> {
  private final Provider<BriteDatabase> dbProvider;

  private final Provider<BadgeThresholds> badgeThresholdsProvider;

  private final Provider<ImageOrderRepository> imageOrderRepositoryProvider;

  private final Provider<StreamLoader> loaderProvider;

  /**
   * Supplies the CoroutineDispatcher passed as the repository's last constructor argument.
   */
  private final Provider<CoroutineDispatcher> dbCoroutineDispatcherProvider;

  public PrestigeRepositoryImpl_Factory(Provider<BriteDatabase> dbProvider,
      Provider<BadgeThresholds> badgeThresholdsProvider,
      Provider<ImageOrderRepository> imageOrderRepositoryProvider,
      Provider<StreamLoader> loaderProvider,
      Provider<CoroutineDispatcher> dbCoroutineDispatcherProvider) {
    this.dbProvider = dbProvider;
    this.badgeThresholdsProvider = badgeThresholdsProvider;
    this.imageOrderRepositoryProvider = imageOrderRepositoryProvider;
    this.loaderProvider = loaderProvider;
    this.dbCoroutineDispatcherProvider = dbCoroutineDispatcherProvider;
  }

  @Override
  public PrestigeRepositoryImpl get() {
    // Returns a new repository on each call; if one shared repository is needed, that sharing has
    // to come from whatever caches this factory's result, not from the factory.
    return newInstance(dbProvider.get(), badgeThresholdsProvider.get(), imageOrderRepositoryProvider.get(), loaderProvider.get(), dbCoroutineDispatcherProvider.get());
  }

  public static PrestigeRepositoryImpl_Factory create(Provider<BriteDatabase> dbProvider,
      Provider<BadgeThresholds> badgeThresholdsProvider,
      Provider<ImageOrderRepository> imageOrderRepositoryProvider,
      Provider<StreamLoader> loaderProvider,
      Provider<CoroutineDispatcher> dbCoroutineDispatcherProvider) {
    return new PrestigeRepositoryImpl_Factory(dbProvider, badgeThresholdsProvider, imageOrderRepositoryProvider, loaderProvider, dbCoroutineDispatcherProvider);
  }

  /**
   * Takes already-resolved values, so its parameter order must stay in step with both the
   * constructor and the get call above.
   */
  public static PrestigeRepositoryImpl newInstance(BriteDatabase db, BadgeThresholds badgeThresholds,
      ImageOrderRepository imageOrderRepository, StreamLoader loader,
      CoroutineDispatcher dbCoroutineDispatcher) {
    return new PrestigeRepositoryImpl(db, badgeThresholds, imageOrderRepository, loader, dbCoroutineDispatcher);
  }
}
