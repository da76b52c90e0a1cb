/*
 * Builds BadgeModelFactoryImpl from a database adapter, a prestige repository and a boolean flag
 * for colorful badges. get reads all three providers on each call and hands the values to
 * newInstance, which calls the constructor.
 */
package de.raltatia.whatsinthefoto.prestige.badgelevel;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.prestige.PrestigeRepository;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class BadgeModelFactoryImpl_Factory implements Factory<BadgeModelFactoryImpl> {
  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<PrestigeRepository> prestigeRepositoryProvider;

  /**
   * Holds a boxed Boolean, while newInstance takes a primitive boolean. If this provider returns
   * null, unboxing in get throws NullPointerException before any BadgeModelFactoryImpl is created.
   */
  private final Provider<Boolean> useColorfulBadgesProvider;

  public BadgeModelFactoryImpl_Factory(Provider<DatabaseAdapter> databaseProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<Boolean> useColorfulBadgesProvider) {
    this.databaseProvider = databaseProvider;
    this.prestigeRepositoryProvider = prestigeRepositoryProvider;
    this.useColorfulBadgesProvider = useColorfulBadgesProvider;
  }

  @Override
  public BadgeModelFactoryImpl get() {
    return newInstance(databaseProvider.get(), prestigeRepositoryProvider.get(), useColorfulBadgesProvider.get());
  }

  public static BadgeModelFactoryImpl_Factory create(Provider<DatabaseAdapter> databaseProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<Boolean> useColorfulBadgesProvider) {
    return new BadgeModelFactoryImpl_Factory(databaseProvider, prestigeRepositoryProvider, useColorfulBadgesProvider);
  }

  public static BadgeModelFactoryImpl newInstance(DatabaseAdapter database,
      PrestigeRepository prestigeRepository, boolean useColorfulBadges) {
    return new BadgeModelFactoryImpl(database, prestigeRepository, useColorfulBadges);
  }
}
