/*
 * Supplies the Tracker by calling TrackingModule.provideTracker with the application and two
 * optional configs, each read from its provider on every get(). This class keeps no instance
 * itself, so each get() runs provideTracker again and builds a new composite. The configs may be
 * null, which simply leaves out their trackers, but a null Tracker from the module makes
 * Preconditions.checkNotNull throw with the given message.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;
import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig;

import javax.inject.Provider;

public final class TrackingModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final TrackingModule module;
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<AdjustConfig> adjustConfigProvider;
  private final Provider<FacebookConfig> facebookConfigProvider;

  public TrackingModule_ProvideTrackerFactory(TrackingModule module,
      Provider<WhatsInTheFoto> appProvider, Provider<AdjustConfig> adjustConfigProvider, Provider<FacebookConfig> facebookConfigProvider) {
    // These assert checks take effect only with assertions enabled; without them a null provider
    // fails only when get() dereferences it.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert adjustConfigProvider != null;
    this.adjustConfigProvider = adjustConfigProvider;
    assert facebookConfigProvider != null;
    this.facebookConfigProvider = facebookConfigProvider;
  }

  @Override
  public Tracker get() {
    // The providers are read in parameter order, the app first, then the Adjust and Facebook
    // configs, and their values go straight into provideTracker.
    return Preconditions.checkNotNull(
        module.provideTracker(appProvider.get(), adjustConfigProvider.get(), facebookConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(TrackingModule module,
      Provider<WhatsInTheFoto> appProvider, Provider<AdjustConfig> adjustConfigProvider, Provider<FacebookConfig> facebookConfigProvider) {
    return new TrackingModule_ProvideTrackerFactory(module, appProvider, adjustConfigProvider, facebookConfigProvider);
  }
}
