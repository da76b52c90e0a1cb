/*
 * Builds ShareTutorialConfig objects from three providers: a database adapter, sharing preferences
 * and a String value. get() takes a fresh value from each provider on every call and passes them
 * to the constructor in that fixed order. newInstance takes values the caller already has and
 * skips the providers.
 */
package de.raltatia.whatsinthefoto.sharing;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class ShareTutorialConfig_Factory implements Factory<ShareTutorialConfig> {
  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<SharingPreferences> preferencesProvider;

  private final Provider<String> abTestShareButtonsProvider;

  public ShareTutorialConfig_Factory(
      Provider<DatabaseAdapter> dbProvider,
      Provider<SharingPreferences> preferencesProvider,
      Provider<String> abTestShareButtonsProvider) {
    this.dbProvider = dbProvider;
    this.preferencesProvider = preferencesProvider;
    this.abTestShareButtonsProvider = abTestShareButtonsProvider;
  }

  @Override
  public ShareTutorialConfig get() {
    // Each call returns a new ShareTutorialConfig. Whether the database adapter and preferences
    // are shared across calls depends only on the providers passed in.
    return new ShareTutorialConfig(dbProvider.get(), preferencesProvider.get(), abTestShareButtonsProvider.get());
  }

  public static ShareTutorialConfig_Factory create(
      Provider<DatabaseAdapter> dbProvider,
      Provider<SharingPreferences> preferencesProvider,
      Provider<String> abTestShareButtonsProvider) {
    return new ShareTutorialConfig_Factory(dbProvider, preferencesProvider, abTestShareButtonsProvider);
  }

  public static ShareTutorialConfig newInstance(DatabaseAdapter db, SharingPreferences preferences, String abTestShareButtons) {
    return new ShareTutorialConfig(db, preferences, abTestShareButtons);
  }
}
