/*
 * Supplies a FileAccess to Dagger by calling
 * ApplicationModule.provideFileAccess$fourpicsCore_release. Both get() and the static helper go
 * through one null check, so a null from the module throws a NullPointerException with the message
 * below instead of reaching the caller.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.io.FileAccess;

public final class ApplicationModule_ProvideFileAccess$fourpicsCore_releaseFactory implements Factory<FileAccess> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFileAccess$fourpicsCore_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FileAccess get() {
    // Each call asks the module again, because this factory keeps no instance of its own.
    return provideFileAccess$fourpicsCore_release(module);
  }

  public static ApplicationModule_ProvideFileAccess$fourpicsCore_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideFileAccess$fourpicsCore_releaseFactory(module);
  }

  public static FileAccess provideFileAccess$fourpicsCore_release(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFileAccess$fourpicsCore_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
