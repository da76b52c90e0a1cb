/*
 * Stateless Dagger factory for the Clock binding with one shared instance; each get calls the
 * static UtilModule.provideClock and rejects a null result with a NullPointerException.
 */
package de.raltatia.whatsinthefoto.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.threeten.bp.Clock;

public final class UtilModule_ProvideClockFactory implements Factory<Clock> {
  private static final UtilModule_ProvideClockFactory INSTANCE = new UtilModule_ProvideClockFactory();

  @Override
  public Clock get() {
    return provideClock();
  }

  public static UtilModule_ProvideClockFactory create() {
    return INSTANCE;
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNull(UtilModule.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
