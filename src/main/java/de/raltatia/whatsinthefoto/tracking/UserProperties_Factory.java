/*
 * Builds UserProperties from six dependencies: the Context, a UserIdProvider, UserStorage,
 * DatabaseAdapter, PrestigeRepository and SettingsPreferences. get() resolves each provider in
 * that order and calls the UserProperties constructor directly, with no module in between and no
 * null check on the result. newInstance does the same with values already in hand, and create
 * merely wraps the providers.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.prestige.PrestigeRepository;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Provider;

public final class UserProperties_Factory implements Factory<UserProperties> {
  private final Provider<Context> contextProvider;

  /**
   * Despite the name, this holds a Provider that yields a UserIdProvider, not a UserIdProvider
   * itself.
   */
  private final Provider<UserIdProvider> userIdProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<PrestigeRepository> prestigeRepositoryProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  public UserProperties_Factory(
      Provider<Context> contextProvider,
      Provider<UserIdProvider> userIdProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<SettingsPreferences> settingsProvider) {
    this.contextProvider = contextProvider;
    this.userIdProvider = userIdProvider;
    this.userStorageProvider = userStorageProvider;
    this.databaseProvider = databaseProvider;
    this.prestigeRepositoryProvider = prestigeRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public UserProperties get() {
    // A new UserProperties is constructed on every call and every dependency is resolved again.
    // The argument order must match the constructor's parameter order.
    return new UserProperties(
        contextProvider.get(),
        userIdProvider.get(),
        userStorageProvider.get(),
        databaseProvider.get(),
        prestigeRepositoryProvider.get(),
        settingsProvider.get());
  }

  public static UserProperties_Factory create(
      Provider<Context> contextProvider,
      Provider<UserIdProvider> userIdProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider,
      Provider<SettingsPreferences> settingsProvider) {
    return new UserProperties_Factory(
        contextProvider,
        userIdProvider,
        userStorageProvider,
        databaseProvider,
        prestigeRepositoryProvider,
        settingsProvider);
  }

  /**
   * Bypasses the providers entirely, for callers that already hold all six dependencies. Arguments
   * go to the constructor in the same order as in get().
   */
  public static UserProperties newInstance(
      Context context,
      UserIdProvider userIdProvider,
      UserStorage userStorage,
      DatabaseAdapter database,
      PrestigeRepository prestigeRepository,
      SettingsPreferences settings) {
    return new UserProperties(
        context, userIdProvider, userStorage, database, prestigeRepository, settings);
  }
}
