/*
 * Supplies an Android BackupManager to Dagger by passing a Context from its provider to
 * ApplicationModule.provideBackupManager$fourpicsCore_release.
 */
package de.raltatia.whatsinthefoto;

import android.app.backup.BackupManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBackupManager$fourpicsCore_releaseFactory implements Factory<BackupManager> {
  private final ApplicationModule module;

  /**
   * The Context is read on every get(); which Context arrives is set by how the provider is bound.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideBackupManager$fourpicsCore_releaseFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BackupManager get() {
    // Each get() makes one module call and stores nothing, so any reuse of a BackupManager is up
    // to the module or whatever wraps this factory.
    return provideBackupManager$fourpicsCore_release(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideBackupManager$fourpicsCore_releaseFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideBackupManager$fourpicsCore_releaseFactory(module, contextProvider);
  }

  public static BackupManager provideBackupManager$fourpicsCore_release(ApplicationModule instance,
      Context context) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideBackupManager$fourpicsCore_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
