/*
 * Dagger factory that builds a new PlayableFriendGameController on each get from four providers.
 * get resolves all providers and passes the values to newInstance, which calls the controller's
 * constructor in the same order. create only stores the providers.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import javax.inject.Provider;

public final class PlayableFriendGameController_Factory implements Factory<PlayableFriendGameController> {
  private final Provider<WhatsInTheFotoActivity> activityProvider;
  private final Provider<FriendGameStorage> friendGameStorageProvider;
  private final Provider<Mapper> mapperProvider;
  private final Provider<SettingsPreferences> settingsProvider;

  public PlayableFriendGameController_Factory(
      Provider<WhatsInTheFotoActivity> activityProvider,
      Provider<FriendGameStorage> friendGameStorageProvider,
      Provider<Mapper> mapperProvider,
      Provider<SettingsPreferences> settingsProvider) {
    this.activityProvider = activityProvider;
    this.friendGameStorageProvider = friendGameStorageProvider;
    this.mapperProvider = mapperProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PlayableFriendGameController get() {
    // Each call builds a fresh controller, so the enabled flag and consumer chosen on one instance
    // are not shared with the next.
    return newInstance(activityProvider.get(), friendGameStorageProvider.get(), mapperProvider.get(), settingsProvider.get());
  }

  public static PlayableFriendGameController_Factory create(
      Provider<WhatsInTheFotoActivity> activityProvider,
      Provider<FriendGameStorage> friendGameStorageProvider,
      Provider<Mapper> mapperProvider,
      Provider<SettingsPreferences> settingsProvider) {
    return new PlayableFriendGameController_Factory(activityProvider, friendGameStorageProvider, mapperProvider, settingsProvider);
  }

  /**
   * Builds the controller from ready values without providers; the argument order must match the
   * constructor.
   */
  public static PlayableFriendGameController newInstance(WhatsInTheFotoActivity activity,
      FriendGameStorage friendGameStorage, Mapper mapper, SettingsPreferences settings) {
    return new PlayableFriendGameController(activity, friendGameStorage, mapper, settings);
  }
}
