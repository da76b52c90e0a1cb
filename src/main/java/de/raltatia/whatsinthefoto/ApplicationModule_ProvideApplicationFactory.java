/*
 * Supplies the module's WhatsInTheFoto under its own type; get() passes through the static method,
 * which calls the module and refuses null.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<WhatsInTheFoto> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public WhatsInTheFoto get() {
    return provideApplication(module);
  }

  /**
   * Static creator with the same effect as the constructor.
   */
  public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  public static WhatsInTheFoto provideApplication(ApplicationModule instance) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
