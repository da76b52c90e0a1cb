/*
 * Fills the dependency fields of a DuelSeasonChange activity from nine providers. The constructor
 * or create only keeps the providers, and they are queried when injectMembers runs. The six values
 * shared with the base activity go through WhatsInTheFotoActivity_MembersInjector. User storage,
 * duel storage and locale are then written by the static methods below.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import java.util.Locale;

import javax.inject.Provider;

public final class DuelSeasonChange_MembersInjector implements MembersInjector<DuelSeasonChange> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<Locale> localeProvider;

  /**
   * Keeps the providers as received; no get() call happens here, so construction cannot trigger
   * any dependency's creation.
   */
  public DuelSeasonChange_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<Locale> localeProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.userStorageProvider = userStorageProvider;
    this.duelStorageProvider = duelStorageProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Same parameter order as the constructor; because every Provider type differs, a swapped
   * argument is a compile error.
   */
  public static MembersInjector<DuelSeasonChange> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<UserStorage> userStorageProvider, Provider<DuelStorage> duelStorageProvider,
      Provider<Locale> localeProvider) {
    return new DuelSeasonChange_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, userStorageProvider, duelStorageProvider, localeProvider);
  }

  /**
   * Each get() result is written immediately. A provider that throws leaves the earlier fields set
   * and the later ones untouched; for example, a failure at the locale still leaves the other
   * eight fields in place.
   */
  @Override
  public void injectMembers(DuelSeasonChange instance) {
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectDuelStorage(instance, duelStorageProvider.get());
    injectLocale(instance, localeProvider.get());
  }

  /**
   * Direct field write with no checks. It needs the DuelSeasonChange field to stay visible in this
   * package, and a null instance throws NullPointerException.
   */
  public static void injectUserStorage(DuelSeasonChange instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectDuelStorage(DuelSeasonChange instance, DuelStorage duelStorage) {
    instance.duelStorage = duelStorage;
  }

  /**
   * The locale is read once per injection and is not refreshed afterwards.
   */
  public static void injectLocale(DuelSeasonChange instance, Locale locale) {
    instance.locale = locale;
  }
}
