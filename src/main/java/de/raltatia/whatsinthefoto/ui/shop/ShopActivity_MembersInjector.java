/*
 * Dagger members injector for ShopActivity that fills eight fields from eight providers. The first
 * six have the same types as in the other activity injectors and are set through the shared
 * activity injector's static methods. The last two, the product info cache and the billing
 * context, are assigned by this class's own static methods. injectMembers runs the six shared
 * steps before the two shop-specific ones, so code that reads productInfos or billingContext
 * should run after injection returns.
 */
package de.raltatia.whatsinthefoto.ui.shop;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.billing.ProductInfoCache;
import de.raltatia.whatsinthefoto.billing.v3.BillingContext;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import javax.inject.Provider;

public final class ShopActivity_MembersInjector implements MembersInjector<ShopActivity> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  /**
   * Feeds injectProductInfos. It comes after the six shared providers, matching the constructor
   * order.
   */
  private final Provider<ProductInfoCache> productInfosProvider;

  private final Provider<BillingContext> billingContextProvider;

  public ShopActivity_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<ProductInfoCache> productInfosProvider,
      Provider<BillingContext> billingContextProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.productInfosProvider = productInfosProvider;
    this.billingContextProvider = billingContextProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor with the same eight providers in the
   * same order.
   */
  public static MembersInjector<ShopActivity> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<ProductInfoCache> productInfosProvider,
      Provider<BillingContext> billingContextProvider) {
    return new ShopActivity_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, productInfosProvider, billingContextProvider);
  }

  @Override
  public void injectMembers(ShopActivity instance) {
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    // Runs after the six shared steps. An exception from any earlier provider leaves both shop
    // fields unset.
    injectProductInfos(instance, productInfosProvider.get());
    injectBillingContext(instance, billingContextProvider.get());
  }

  /**
   * Writes the field directly, which requires productInfos to be visible from this package. It can
   * also be called on its own to set the field without a provider.
   */
  public static void injectProductInfos(ShopActivity instance, ProductInfoCache productInfos) {
    instance.productInfos = productInfos;
  }

  /**
   * Same pattern as injectProductInfos. The value is stored as passed, and a null is kept without
   * a check.
   */
  public static void injectBillingContext(ShopActivity instance, BillingContext billingContext) {
    instance.billingContext = billingContext;
  }
}
