/*
 * Builds MainViewModel objects for Dagger from four providers: a database adapter, a badge model
 * factory, user properties and a coroutine context. get() reads each provider once per call and
 * passes the results to the static newInstance, which calls the MainViewModel constructor.
 * create() only stores the providers, so nothing is requested from them until get() runs.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModelFactory;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.UserProperties;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<BadgeModelFactory> badgeModelFactoryProvider;

  private final Provider<UserProperties> userPropertiesProvider;

  private final Provider<CoroutineContext> contextProvider;

  public MainViewModel_Factory(Provider<DatabaseAdapter> databaseProvider,
      Provider<BadgeModelFactory> badgeModelFactoryProvider,
      Provider<UserProperties> userPropertiesProvider,
      Provider<CoroutineContext> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.badgeModelFactoryProvider = badgeModelFactoryProvider;
    this.userPropertiesProvider = userPropertiesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainViewModel get() {
    // The four values go in the same order as the newInstance parameters: database, badge model
    // factory, user properties, coroutine context.
    return newInstance(databaseProvider.get(), badgeModelFactoryProvider.get(), userPropertiesProvider.get(), contextProvider.get());
  }

  public static MainViewModel_Factory create(Provider<DatabaseAdapter> databaseProvider,
      Provider<BadgeModelFactory> badgeModelFactoryProvider,
      Provider<UserProperties> userPropertiesProvider,
      Provider<CoroutineContext> contextProvider) {
    return new MainViewModel_Factory(databaseProvider, badgeModelFactoryProvider, userPropertiesProvider, contextProvider);
  }

  /**
   * Callers that already hold all four objects can use this without any provider.
   */
  public static MainViewModel newInstance(DatabaseAdapter database,
      BadgeModelFactory badgeModelFactory, UserProperties userProperties,
      CoroutineContext context) {
    return new MainViewModel(database, badgeModelFactory, userProperties, context);
  }
}
