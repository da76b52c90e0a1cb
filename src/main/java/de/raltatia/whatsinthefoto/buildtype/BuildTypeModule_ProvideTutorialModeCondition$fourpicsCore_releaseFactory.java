/*
 * Produces a TutorialModeCondition by handing the WhatsInTheFoto application object from its
 * Provider to a held BuildTypeModule. Both get() and the static provide method end in a null
 * check, so the module must return a non-null condition.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class BuildTypeModule_ProvideTutorialModeCondition$fourpicsCore_releaseFactory implements Factory<TutorialModeCondition> {
  private final BuildTypeModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  public BuildTypeModule_ProvideTutorialModeCondition$fourpicsCore_releaseFactory(
      BuildTypeModule module, Provider<WhatsInTheFoto> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public TutorialModeCondition get() {
    // The app is fetched on every call rather than at construction, so building this factory never
    // calls the app Provider.
    return provideTutorialModeCondition$fourpicsCore_release(module, appProvider.get());
  }

  public static BuildTypeModule_ProvideTutorialModeCondition$fourpicsCore_releaseFactory create(
      BuildTypeModule module, Provider<WhatsInTheFoto> appProvider) {
    return new BuildTypeModule_ProvideTutorialModeCondition$fourpicsCore_releaseFactory(module, appProvider);
  }

  public static TutorialModeCondition provideTutorialModeCondition$fourpicsCore_release(
      BuildTypeModule instance, WhatsInTheFoto app) {
    return Preconditions.checkNotNull(instance.provideTutorialModeCondition$fourpicsCore_release(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
