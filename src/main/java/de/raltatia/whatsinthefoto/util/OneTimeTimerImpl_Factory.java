/*
 * Dagger factory for OneTimeTimerImpl with no dependencies; it keeps one shared factory instance,
 * and get and newInstance each return a new timer.
 */
package de.raltatia.whatsinthefoto.util;

import dagger.internal.Factory;

public final class OneTimeTimerImpl_Factory implements Factory<OneTimeTimerImpl> {
  private static final OneTimeTimerImpl_Factory INSTANCE = new OneTimeTimerImpl_Factory();

  @Override
  public OneTimeTimerImpl get() {
    return new OneTimeTimerImpl();
  }

  public static OneTimeTimerImpl_Factory create() {
    return INSTANCE;
  }

  public static OneTimeTimerImpl newInstance() {
    return new OneTimeTimerImpl();
  }
}
