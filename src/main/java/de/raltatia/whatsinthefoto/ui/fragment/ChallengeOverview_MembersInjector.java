/*
 * Fills both injected fields of a ChallengeOverview: sound through
 * DarkAlertFragment_MembersInjector, and db from its own provider. Each injectMembers call asks
 * the providers again.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class ChallengeOverview_MembersInjector implements MembersInjector<ChallengeOverview> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<DatabaseAdapter> dbProvider;

  public ChallengeOverview_MembersInjector(
      Provider<SoundAdapter> soundProvider, Provider<DatabaseAdapter> dbProvider) {  
    // These asserts run only when Java assertions are enabled.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<ChallengeOverview> create(
      Provider<SoundAdapter> soundProvider, Provider<DatabaseAdapter> dbProvider) {  
    return new ChallengeOverview_MembersInjector(soundProvider, dbProvider);
  }

  @Override
  public void injectMembers(ChallengeOverview instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DarkAlertFragment_MembersInjector.injectSound(instance, soundProvider);  
    instance.db = dbProvider.get();
  }
  
  /**
   * Sets db alone and leaves sound untouched.
   */
  public static void injectDb(ChallengeOverview instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }
}
