/*
 * Fills the four injected fields of a DownloadFragment from providers. The constructor, or create,
 * stores one provider per field, and each injectMembers call then takes one value from each
 * provider and assigns it to the matching field of the given fragment. The static inject methods
 * each set a single field from a provider passed into the call and ignore the stored ones. The
 * sound field is set only through injectMembers.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class DownloadFragment_MembersInjector implements MembersInjector<DownloadFragment> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<Tracker> trackerProvider;

  public DownloadFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<Tracker> trackerProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // kept and the first get() on it throws during injection.
    assert soundProvider != null;
    this.soundProvider = soundProvider;  
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DownloadFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<Tracker> trackerProvider) {  
      return new DownloadFragment_MembersInjector(soundProvider, flavorConfigProvider, databaseProvider, trackerProvider);
  }

  @Override
  public void injectMembers(DownloadFragment instance) {  
    // A null target is rejected before any provider is asked for a value, so a bad call creates no
    // dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // get() is called again on every injection, so whether two fragments share a SoundAdapter, or
    // any other dependency, is decided by each provider's scope.
    instance.sound = soundProvider.get();  
    instance.flavorConfig = flavorConfigProvider.get();  
    instance.database = databaseProvider.get();  
    instance.tracker = trackerProvider.get();
  }

  /**
   * Sets only flavorConfig and leaves the other fields as they are; a null instance fails on the
   * field write with a NullPointerException.
   */
  public static void injectFlavorConfig(DownloadFragment instance, Provider<FlavorConfig> flavorConfigProvider) {  
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectDatabase(DownloadFragment instance, Provider<DatabaseAdapter> databaseProvider) {  
    instance.database = databaseProvider.get();
  }

  public static void injectTracker(DownloadFragment instance, Provider<Tracker> trackerProvider) {  
    instance.tracker = trackerProvider.get();
  }
}
