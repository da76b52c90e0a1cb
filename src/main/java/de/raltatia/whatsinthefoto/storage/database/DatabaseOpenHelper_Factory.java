/*
 * Builds DatabaseOpenHelper instances for Dagger. Each get() constructs a new helper from the
 * application object that appProvider returns, then passes it through the members injector so its
 * injected fields are filled before it is returned; create is the static way to obtain the
 * factory.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class DatabaseOpenHelper_Factory implements Factory<DatabaseOpenHelper> {
  private final MembersInjector<DatabaseOpenHelper> databaseOpenHelperMembersInjector;
  private final Provider<WhatsInTheFoto> appProvider;
  
  public DatabaseOpenHelper_Factory(MembersInjector<DatabaseOpenHelper> databaseOpenHelperMembersInjector, Provider<WhatsInTheFoto> appProvider) {  
    assert databaseOpenHelperMembersInjector != null;
    this.databaseOpenHelperMembersInjector = databaseOpenHelperMembersInjector;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public DatabaseOpenHelper get() {  
    // The constructor runs first with the app object and field injection follows, so the helper's
    // constructor cannot use any injected members.
    return MembersInjectors.injectMembers(
      databaseOpenHelperMembersInjector, 
      new DatabaseOpenHelper(appProvider.get())
    );
  }

  public static Factory<DatabaseOpenHelper> create(MembersInjector<DatabaseOpenHelper> databaseOpenHelperMembersInjector, Provider<WhatsInTheFoto> appProvider) {  
    return new DatabaseOpenHelper_Factory(databaseOpenHelperMembersInjector, appProvider);
  }
}
