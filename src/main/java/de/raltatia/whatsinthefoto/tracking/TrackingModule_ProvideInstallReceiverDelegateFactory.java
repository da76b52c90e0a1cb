/*
 * Supplies InstallReceiverDelegate instances by calling
 * TrackingModule.provideInstallReceiverDelegate with values read from two config providers. get()
 * reads both providers and asks the module anew on every call, so no delegate is kept here. The
 * configs themselves may be null, but the returned delegate must not be:
 * Preconditions.checkNotNull throws with the given message if the module returns null.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;

import javax.inject.Provider;

public final class TrackingModule_ProvideInstallReceiverDelegateFactory implements Factory<InstallReceiverDelegate> {
  private final TrackingModule module;
  private final Provider<AdjustConfig> adjustConfigProvider;

  private final Provider<FyberConfig> fyberConfigProvider;

  public TrackingModule_ProvideInstallReceiverDelegateFactory(TrackingModule module,
      Provider<AdjustConfig> adjustConfigProvider, Provider<FyberConfig> fyberConfigProvider) {
    // Java assert statements run only when assertions are enabled; otherwise a null argument is
    // stored and shows up later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert adjustConfigProvider != null;
    this.adjustConfigProvider = adjustConfigProvider;
    assert fyberConfigProvider != null;
    this.fyberConfigProvider = fyberConfigProvider;
  }

  @Override
  public InstallReceiverDelegate get() {
    // Provider order matches the module method's parameters: the Adjust config first, then the
    // Fyber config.
    return Preconditions.checkNotNull(
        module.provideInstallReceiverDelegate(adjustConfigProvider.get(), fyberConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstallReceiverDelegate> create(TrackingModule module,
      Provider<AdjustConfig> adjustConfigProvider, Provider<FyberConfig> fyberConfigProvider) {
    return new TrackingModule_ProvideInstallReceiverDelegateFactory(module, adjustConfigProvider, fyberConfigProvider);
  }
}
