/*
 * Holds providers for sound, database, settings and tracking and copies one value from each into
 * the matching field of a JokerController. A caller builds it through create or the constructor
 * and then calls injectMembers per instance; the four static methods set one field each without
 * the null check. Every call asks the providers again.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class JokerController_MembersInjector implements MembersInjector<JokerController> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<Tracker> trackerProvider;

  public JokerController_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<Tracker> trackerProvider) {  
    // The asserts only check when assertions are enabled; otherwise a null provider is stored and
    // fails at its first get().
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static factory that passes the four providers to the constructor in the same order.
   */
  public static MembersInjector<JokerController> create(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<Tracker> trackerProvider) {  
      return new JokerController_MembersInjector(
      soundProvider, databaseProvider, settingsProvider, trackerProvider);
  }

  @Override
  public void injectMembers(JokerController instance) {  
  if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
    // Fields are filled in order sound, database, settings, tracker; if a get() throws, the
    // earlier fields keep their new values and the later ones are not set.
    instance.sound = soundProvider.get();    instance.database = databaseProvider.get();    instance.settings = settingsProvider.get();    instance.tracker = trackerProvider.get();  }
  
  public static void injectSound(JokerController instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
  
  /**
   * Sets only the database field and calls the provider once; a null instance fails on the field
   * access.
   */
  public static void injectDatabase(JokerController instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }
  
  public static void injectSettings(JokerController instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
  
  public static void injectTracker(JokerController instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
