/*
 * Fills the six injected fields of a DuelSuccessDialog: sound adapter, user storage, friend-game
 * connector, duel storage, tracker and user reporter. The injector keeps one Provider per field.
 * injectMembers() asks each provider once and routes the value through a matching static inject
 * method, which writes straight to the field. Because these are plain field assignments from
 * another class in the same package, the fields in DuelSuccessDialog cannot be private.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.FriendGameConnector;
import de.raltatia.whatsinthefoto.model.UserReporter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class DuelSuccessDialog_MembersInjector implements MembersInjector<DuelSuccessDialog> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<FriendGameConnector> friendGameConnectorProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UserReporter> userReporterProvider;

  public DuelSuccessDialog_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<FriendGameConnector> friendGameConnectorProvider,
      Provider<DuelStorage> duelStorageProvider, Provider<Tracker> trackerProvider,
      Provider<UserReporter> userReporterProvider) {
    this.soundProvider = soundProvider;
    this.userStorageProvider = userStorageProvider;
    this.friendGameConnectorProvider = friendGameConnectorProvider;
    this.duelStorageProvider = duelStorageProvider;
    this.trackerProvider = trackerProvider;
    this.userReporterProvider = userReporterProvider;
  }

  /**
   * Returns the injector behind the MembersInjector interface and does nothing beyond calling the
   * constructor.
   */
  public static MembersInjector<DuelSuccessDialog> create(Provider<SoundAdapter> soundProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<FriendGameConnector> friendGameConnectorProvider,
      Provider<DuelStorage> duelStorageProvider, Provider<Tracker> trackerProvider,
      Provider<UserReporter> userReporterProvider) {
    return new DuelSuccessDialog_MembersInjector(soundProvider, userStorageProvider, friendGameConnectorProvider, duelStorageProvider, trackerProvider, userReporterProvider);
  }

  @Override
  public void injectMembers(DuelSuccessDialog instance) {
    // Fields are set in a fixed order, sound first and userReporter last. Each provider is called
    // exactly once per injection, so calling injectMembers() again on the same dialog replaces
    // every field with whatever the providers return at that time.
    injectSound(instance, soundProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectFriendGameConnector(instance, friendGameConnectorProvider.get());
    injectDuelStorage(instance, duelStorageProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectUserReporter(instance, userReporterProvider.get());
  }

  /**
   * The static setters can also be used on their own to assign one field, for example to give a
   * dialog a different SoundAdapter without touching the other five.
   */
  public static void injectSound(DuelSuccessDialog instance, SoundAdapter sound) {
    instance.sound = sound;
  }

  public static void injectUserStorage(DuelSuccessDialog instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectFriendGameConnector(DuelSuccessDialog instance,
      FriendGameConnector friendGameConnector) {
    instance.friendGameConnector = friendGameConnector;
  }

  public static void injectDuelStorage(DuelSuccessDialog instance, DuelStorage duelStorage) {
    instance.duelStorage = duelStorage;
  }

  public static void injectTracker(DuelSuccessDialog instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectUserReporter(DuelSuccessDialog instance, UserReporter userReporter) {
    instance.userReporter = userReporter;
  }
}
