/*
 * Singleton Dagger factory: create() always returns the one INSTANCE, yet each get() call builds a
 * new DefaultTracker.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;

public enum DefaultTracker_Factory implements Factory<DefaultTracker> {
  INSTANCE;

  @Override
  public DefaultTracker get() {  
    return new DefaultTracker();
  }

  public static Factory<DefaultTracker> create() {  
    return INSTANCE;
  }
}
