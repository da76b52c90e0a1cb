/*
 * Dagger members injector that fills a CCPA instance's injected fields from eight providers held
 * since construction. Each injectMembers call invokes get on every provider once, in a fixed
 * order, and assigns the result. The first six values go through the static helpers of
 * WhatsInTheFotoActivity_MembersInjector and the last two through this class's own static setters.
 * Those setters write the fields directly, so settings and backupManager on CCPA must be visible
 * to this package.
 */
package de.raltatia.whatsinthefoto.settings;

import android.app.backup.BackupManager;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import javax.inject.Provider;

public final class CCPA_MembersInjector implements MembersInjector<CCPA> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<BackupManager> backupManagerProvider;

  /**
   * Only stores the providers and resolves none of them, so building the injector never creates a
   * dependency; that happens in injectMembers.
   */
  public CCPA_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<BackupManager> backupManagerProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.settingsProvider = settingsProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  /**
   * Static entry point that passes the providers through in the same positional order as the
   * constructor, so the two parameter lists have to stay in step.
   */
  public static MembersInjector<CCPA> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<BackupManager> backupManagerProvider) {
    return new CCPA_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, settingsProvider, backupManagerProvider);
  }

  /**
   * Assigns in declaration order; if a provider's get throws, the fields already assigned stay set
   * and the rest keep their previous values, leaving the instance partly injected.
   */
  @Override
  public void injectMembers(CCPA instance) {
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    // These two fields are set through this class's own setters rather than the shared helpers,
    // since they are specific to CCPA.
    injectSettings(instance, settingsProvider.get());
    injectBackupManager(instance, backupManagerProvider.get());
  }

  /**
   * Public and static so a single field can be set without building the whole injector; there is
   * no null check, so a null argument is stored as is.
   */
  public static void injectSettings(CCPA instance, SettingsPreferences settings) {
    instance.settings = settings;
  }

  public static void injectBackupManager(CCPA instance, BackupManager backupManager) {
    instance.backupManager = backupManager;
  }
}
