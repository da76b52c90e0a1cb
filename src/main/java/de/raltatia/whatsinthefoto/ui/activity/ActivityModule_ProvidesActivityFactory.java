/*
 * Exposes ActivityModule's activity binding to Dagger as a Factory. get() delegates to the static
 * providesActivity, which calls the module and refuses a null result; create wraps a module in a
 * factory. The module is stored, so every get() returns whatever that one module yields.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

public final class ActivityModule_ProvidesActivityFactory implements Factory<WhatsInTheFotoActivity> {
  private final ActivityModule module;

  public ActivityModule_ProvidesActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public WhatsInTheFotoActivity get() {
    return providesActivity(module);
  }

  public static ActivityModule_ProvidesActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesActivityFactory(module);
  }

  public static WhatsInTheFotoActivity providesActivity(ActivityModule instance) {
    // The @Provides method is not marked @Nullable, so a null activity fails here with this
    // message instead of reaching the objects that depend on it.
    return Preconditions.checkNotNull(instance.providesActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
