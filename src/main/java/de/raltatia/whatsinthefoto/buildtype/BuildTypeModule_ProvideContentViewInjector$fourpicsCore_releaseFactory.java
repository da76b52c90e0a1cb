/*
 * Produces a ContentViewInjector by passing the WhatsInTheFoto application object into
 * BuildTypeModule's provideContentViewInjector$fourpicsCore_release. Unlike the argument-free
 * module factories, this one also holds a Provider for the application. get() resolves the app
 * before calling the module, and the static method takes an app already resolved.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class BuildTypeModule_ProvideContentViewInjector$fourpicsCore_releaseFactory implements Factory<ContentViewInjector> {
  private final BuildTypeModule module;

  /**
   * Queried once per get() call, so the module always receives whatever this provider currently
   * supplies.
   */
  private final Provider<WhatsInTheFoto> appProvider;

  public BuildTypeModule_ProvideContentViewInjector$fourpicsCore_releaseFactory(BuildTypeModule module,
      Provider<WhatsInTheFoto> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  /**
   * Order is fixed: the app is fetched first, then the module runs with it. A null injector from
   * the module raises a NullPointerException.
   */
  @Override
  public ContentViewInjector get() {
    return Preconditions.checkNotNull(
        module.provideContentViewInjector$fourpicsCore_release(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BuildTypeModule_ProvideContentViewInjector$fourpicsCore_releaseFactory create(BuildTypeModule module,
      Provider<WhatsInTheFoto> appProvider) {
    return new BuildTypeModule_ProvideContentViewInjector$fourpicsCore_releaseFactory(module, appProvider);
  }

  public static ContentViewInjector provideContentViewInjector$fourpicsCore_release(BuildTypeModule instance,
      WhatsInTheFoto app) {
    return Preconditions.checkNotNull(
        instance.provideContentViewInjector$fourpicsCore_release(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
