/*
 * Supplies the application module's WhatsInTheFoto as a plain android.app.Application; get()
 * forwards to the static method, which calls the module and rejects a null result.
 */
package de.raltatia.whatsinthefoto;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAndroidApplicationFactory implements Factory<Application> {
  /**
   * Held so that each get() asks the same module.
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideAndroidApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideAndroidApplication(module);
  }

  /**
   * Static creator with the same effect as the constructor.
   */
  public static ApplicationModule_ProvideAndroidApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAndroidApplicationFactory(module);
  }

  public static Application provideAndroidApplication(ApplicationModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideAndroidApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
