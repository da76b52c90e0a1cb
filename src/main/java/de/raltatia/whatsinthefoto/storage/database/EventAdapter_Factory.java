/*
 * Returns a new EventAdapter on each get(), built from the DatabaseAdapter the provider supplies;
 * the factory itself caches nothing.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventAdapter_Factory implements Factory<EventAdapter> {
  private final Provider<DatabaseAdapter> dbProvider;
  
  public EventAdapter_Factory(Provider<DatabaseAdapter> dbProvider) {  
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public EventAdapter get() {  
    return new EventAdapter(dbProvider.get());
  }

  public static Factory<EventAdapter> create(Provider<DatabaseAdapter> dbProvider) {  
    return new EventAdapter_Factory(dbProvider);
  }
}
