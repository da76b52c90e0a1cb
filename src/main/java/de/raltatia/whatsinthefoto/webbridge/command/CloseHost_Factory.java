/*
 * Stateless Dagger factory for CloseHost; the factory itself is shared, but get and newInstance
 * each return a new command.
 */
package de.raltatia.whatsinthefoto.webbridge.command;

import dagger.internal.Factory;

public final class CloseHost_Factory implements Factory<CloseHost> {
  private static final CloseHost_Factory INSTANCE = new CloseHost_Factory();

  @Override
  public CloseHost get() {
    return new CloseHost();
  }

  public static CloseHost_Factory create() {
    return INSTANCE;
  }

  public static CloseHost newInstance() {
    return new CloseHost();
  }
}
