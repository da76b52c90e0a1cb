/*
 * Dagger members injector that sets the package-visible db field of
 * BonusPuzzle.BonusQuizActionHandler from a Provider. A new value is fetched on each injection.
 */
package de.raltatia.whatsinthefoto.entity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class BonusPuzzle_BonusQuizActionHandler_MembersInjector implements MembersInjector<BonusPuzzle.BonusQuizActionHandler> {
  private final Provider<DatabaseAdapter> dbProvider;

  public BonusPuzzle_BonusQuizActionHandler_MembersInjector(Provider<DatabaseAdapter> dbProvider) {  
    // This check runs only when JVM assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public void injectMembers(BonusPuzzle.BonusQuizActionHandler instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once per injected instance, so whether handlers share one adapter depends on the
    // provider's scope.
    instance.db = dbProvider.get();
  }

  public static MembersInjector<BonusPuzzle.BonusQuizActionHandler> create(Provider<DatabaseAdapter> dbProvider) {  
      return new BonusPuzzle_BonusQuizActionHandler_MembersInjector(dbProvider);
  }

  /**
   * Static variant that does the same assignment without the null check on instance.
   */
  public static void injectDb(BonusPuzzle.BonusQuizActionHandler instance, Provider<DatabaseAdapter> dbProvider) {  
    instance.db = dbProvider.get();
  }
}
