package de.raltatia.whatsinthefoto.prestige;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModelFactory;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.tracking.UserProperties;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class BadgeUpdateActivityViewModel_Factory implements Factory<BadgeUpdateActivityViewModel> {
  private final Provider<BadgeModelFactory> badgeModelFactoryProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<PrestigeRepository> prestigeRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UserProperties> userPropertiesProvider;

  /**
   * Supplies a Kotlin CoroutineContext, not an Android Context, as the view model's last
   * constructor argument.
   */
  private final Provider<CoroutineContext> contextProvider;

  public BadgeUpdateActivityViewModel_Factory(
      Provider<BadgeModelFactory> badgeModelFactoryProvider,
      Provider<DatabaseAdapter> databaseProvider, Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<Tracker> trackerProvider, Provider<UserProperties> userPropertiesProvider,
      Provider<CoroutineContext> contextProvider) {
    this.badgeModelFactoryProvider = badgeModelFactoryProvider;
    this.databaseProvider = databaseProvider;
    this.prestigeRepositoryProvider = prestigeRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.userPropertiesProvider = userPropertiesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BadgeUpdateActivityViewModel get() {
    // Providers are queried once per call, left to right in parameter order, so a provider that
    // throws stops construction before any view model exists and leaves the later providers
    // unasked.
    return newInstance(badgeModelFactoryProvider.get(), databaseProvider.get(), prestigeRepositoryProvider.get(), trackerProvider.get(), userPropertiesProvider.get(), contextProvider.get());
  }

  public static BadgeUpdateActivityViewModel_Factory create(
      Provider<BadgeModelFactory> badgeModelFactoryProvider,
      Provider<DatabaseAdapter> databaseProvider, Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<Tracker> trackerProvider, Provider<UserProperties> userPropertiesProvider,
      Provider<CoroutineContext> contextProvider) {
    return new BadgeUpdateActivityViewModel_Factory(badgeModelFactoryProvider, databaseProvider, prestigeRepositoryProvider, trackerProvider, userPropertiesProvider, contextProvider);
  }

  /**
   * This is the path get uses, so a change to the view model's constructor must be matched here,
   * in the get call and in the provider fields.
   */
  public static BadgeUpdateActivityViewModel newInstance(BadgeModelFactory badgeModelFactory,
      DatabaseAdapter database, PrestigeRepository prestigeRepository, Tracker tracker,
      UserProperties userProperties, CoroutineContext context) {
    return new BadgeUpdateActivityViewModel(badgeModelFactory, database, prestigeRepository, tracker, userProperties, context);
  }
}
