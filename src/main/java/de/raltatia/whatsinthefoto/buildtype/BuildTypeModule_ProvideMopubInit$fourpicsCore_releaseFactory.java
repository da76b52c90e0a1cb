/*
 * Builds a MopubInit from a held BuildTypeModule plus three dependencies drawn from Providers: an
 * AdUnitInterstitial, SettingsPreferences and an IAdTracker. get() resolves all three and passes
 * them to the static provide method, which calls the module and rejects a null result. Holding
 * Providers rather than values means none of the three is resolved until get() runs.
 */
package de.raltatia.whatsinthefoto.buildtype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.AdUnitInterstitial;
import de.raltatia.whatsinthefoto.ads.impl.IAdTracker;
import de.raltatia.whatsinthefoto.ads.impl.MopubInit;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Provider;

public final class BuildTypeModule_ProvideMopubInit$fourpicsCore_releaseFactory implements Factory<MopubInit> {
  private final BuildTypeModule module;

  private final Provider<AdUnitInterstitial> adUnitProvider;

  private final Provider<SettingsPreferences> settingsPreferencesProvider;

  private final Provider<IAdTracker> trackerProvider;

  public BuildTypeModule_ProvideMopubInit$fourpicsCore_releaseFactory(BuildTypeModule module,
      Provider<AdUnitInterstitial> adUnitProvider,
      Provider<SettingsPreferences> settingsPreferencesProvider,
      Provider<IAdTracker> trackerProvider) {
    this.module = module;
    this.adUnitProvider = adUnitProvider;
    this.settingsPreferencesProvider = settingsPreferencesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public MopubInit get() {
    // The Providers are resolved left to right in argument order, once per get() call, so unscoped
    // dependencies are rebuilt on each call.
    return provideMopubInit$fourpicsCore_release(module, adUnitProvider.get(), settingsPreferencesProvider.get(), trackerProvider.get());
  }

  public static BuildTypeModule_ProvideMopubInit$fourpicsCore_releaseFactory create(
      BuildTypeModule module, Provider<AdUnitInterstitial> adUnitProvider,
      Provider<SettingsPreferences> settingsPreferencesProvider,
      Provider<IAdTracker> trackerProvider) {
    return new BuildTypeModule_ProvideMopubInit$fourpicsCore_releaseFactory(module, adUnitProvider, settingsPreferencesProvider, trackerProvider);
  }

  public static MopubInit provideMopubInit$fourpicsCore_release(BuildTypeModule instance,
      AdUnitInterstitial adUnit, SettingsPreferences settingsPreferences, IAdTracker tracker) {
    // A null from the module fails here with a NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(instance.provideMopubInit$fourpicsCore_release(adUnit, settingsPreferences, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
