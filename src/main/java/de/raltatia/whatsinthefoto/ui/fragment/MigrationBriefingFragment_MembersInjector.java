/*
 * Sets a MigrationBriefingFragment's database and sound fields from two providers, fetching a
 * fresh value from each provider every time it injects. injectMembers fills both fields. The
 * static helpers each fill one field from a given provider.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class MigrationBriefingFragment_MembersInjector implements MembersInjector<MigrationBriefingFragment> {
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<SoundAdapter> soundProvider;

  public MigrationBriefingFragment_MembersInjector(
      Provider<DatabaseAdapter> databaseProvider, Provider<SoundAdapter> soundProvider) {
    // These null checks apply only when JVM assertions are enabled. Otherwise a null provider
    // fails later, inside injectMembers.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<MigrationBriefingFragment> create(
      Provider<DatabaseAdapter> databaseProvider, Provider<SoundAdapter> soundProvider) {
    return
        new MigrationBriefingFragment_MembersInjector(databaseProvider, soundProvider);
  }

  @Override
  public void injectMembers(MigrationBriefingFragment instance) {
    // A null target is rejected before any provider is touched, so no provider is asked for a
    // value in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.database = databaseProvider.get();
    instance.sound = soundProvider.get();
  }

  /**
   * Sets only the database field and leaves sound unchanged.
   */
  public static void injectDatabase(MigrationBriefingFragment instance,
      Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectSound(MigrationBriefingFragment instance,
      Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
}
