/*
 * Dagger factory that obtains the Clock from a UtilModule.Companion instance it holds. Both get
 * and the static provideClock call the companion's provideClock, and they throw a
 * NullPointerException with a fixed message if it returns null.
 */
package de.raltatia.whatsinthefoto.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.threeten.bp.Clock;

public final class UtilModule_Companion_ProvideClockFactory implements Factory<Clock> {
  private final UtilModule.Companion module;

  public UtilModule_Companion_ProvideClockFactory(UtilModule.Companion module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static UtilModule_Companion_ProvideClockFactory create(UtilModule.Companion module) {
    return new UtilModule_Companion_ProvideClockFactory(module);
  }

  public static Clock provideClock(UtilModule.Companion instance) {
    return Preconditions.checkNotNull(instance.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
