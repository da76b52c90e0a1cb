/*
 * Fills the database field of a LevelCountModel from a provider. This is done either through an
 * injector instance built by create or through the static injectDatabase helper. Each injection
 * asks the provider again, so the provider's scope decides whether models share one adapter.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class LevelCountModel_MembersInjector
    implements MembersInjector<LevelCountModel> {

  private final Provider<DatabaseAdapter> databaseProvider;

  public LevelCountModel_MembersInjector(Provider<DatabaseAdapter> databaseProvider) {  
    // This check runs only when JVM assertions are enabled.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<LevelCountModel> create(
          Provider<DatabaseAdapter> databaseProvider) {  
      return new LevelCountModel_MembersInjector(databaseProvider);
  }

  @Override
  public void injectMembers(LevelCountModel instance) {  
    // A null target is rejected with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.database = databaseProvider.get();
  }

  public static void injectDatabase(LevelCountModel instance,
      Provider<DatabaseAdapter> databaseProvider) {  
    instance.database = databaseProvider.get();
  }
}
