package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class DownloadFragment_MembersInjector implements MembersInjector<DownloadFragment> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<String> appLanguageProvider;
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<Tracker> trackerProvider;

  public DownloadFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<String> appLanguageProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<Tracker> trackerProvider) {  
    assert soundProvider != null;
    this.soundProvider = soundProvider;  
    assert appLanguageProvider != null;
    this.appLanguageProvider = appLanguageProvider;  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DownloadFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<String> appLanguageProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<Tracker> trackerProvider) {  
      return new DownloadFragment_MembersInjector(soundProvider, appLanguageProvider, databaseProvider, trackerProvider);
  }

  @Override
  public void injectMembers(DownloadFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.sound = soundProvider.get();  
    instance.appLanguage = appLanguageProvider.get();  
    instance.database = databaseProvider.get();  
    instance.tracker = trackerProvider.get();
  }

  public static void injectAppLanguage(DownloadFragment instance, Provider<String> appLanguageProvider) {  
    instance.appLanguage = appLanguageProvider.get();
  }

  public static void injectDatabase(DownloadFragment instance, Provider<DatabaseAdapter> databaseProvider) {  
    instance.database = databaseProvider.get();
  }

  public static void injectTracker(DownloadFragment instance, Provider<Tracker> trackerProvider) {  
    instance.tracker = trackerProvider.get();
  }
}
