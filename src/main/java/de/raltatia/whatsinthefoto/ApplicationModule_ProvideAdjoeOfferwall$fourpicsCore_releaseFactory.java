/*
 * Supplies AdjoeOfferwall to Dagger from ApplicationModule. get() reads the application, a
 * CoinStorage and a Tracker from providers and passes them to the module's
 * provideAdjoeOfferwall$fourpicsCore_release method. A null result is rejected.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall;
import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall.CoinStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAdjoeOfferwall$fourpicsCore_releaseFactory implements Factory<AdjoeOfferwall> {
  private final ApplicationModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  /**
   * CoinStorage is the nested type AdjoeOfferwall.CoinStorage, imported directly, so this provider
   * must supply that offerwall-specific type.
   */
  private final Provider<CoinStorage> coinStorageProvider;

  private final Provider<Tracker> trackerProvider;

  public ApplicationModule_ProvideAdjoeOfferwall$fourpicsCore_releaseFactory(
      ApplicationModule module,
      Provider<WhatsInTheFoto> appProvider,
      Provider<CoinStorage> coinStorageProvider,
      Provider<Tracker> trackerProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.coinStorageProvider = coinStorageProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AdjoeOfferwall get() {
    // The app, coin storage and tracker are requested in that order, each once per call.
    return provideAdjoeOfferwall$fourpicsCore_release(module, appProvider.get(), coinStorageProvider.get(), trackerProvider.get());
  }

  public static ApplicationModule_ProvideAdjoeOfferwall$fourpicsCore_releaseFactory create(
      ApplicationModule module,
      Provider<WhatsInTheFoto> appProvider,
      Provider<CoinStorage> coinStorageProvider,
      Provider<Tracker> trackerProvider) {
    return new ApplicationModule_ProvideAdjoeOfferwall$fourpicsCore_releaseFactory(module, appProvider, coinStorageProvider, trackerProvider);
  }

  /**
   * Being static, this lets callers that already hold the three values invoke the module method
   * without a factory. A null return raises NullPointerException with this message.
   */
  public static AdjoeOfferwall provideAdjoeOfferwall$fourpicsCore_release(ApplicationModule instance, WhatsInTheFoto app, CoinStorage coinStorage, Tracker tracker) {
    return Preconditions.checkNotNull(instance.provideAdjoeOfferwall$fourpicsCore_release(app, coinStorage, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
