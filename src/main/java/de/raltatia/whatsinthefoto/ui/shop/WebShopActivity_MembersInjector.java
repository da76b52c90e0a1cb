/*
 * Dagger members injector for WebShopActivity that fills nine fields from nine providers.
 * injectMembers first runs the six shared activity steps through the shared activity injector's
 * static methods. It then assigns the web-view bridge, the shop tracker and the billing context
 * through this class's own static methods. The activity therefore ends up with two trackers: the
 * general Tracker from the shared steps and a ShopTracker in its shopTracker field. Each provider
 * is asked once per injection, in the constructor's argument order.
 */
package de.raltatia.whatsinthefoto.ui.shop;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.billing.v3.BillingContext;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.webbridge.WebViewBridge;

import javax.inject.Provider;

public final class WebShopActivity_MembersInjector implements MembersInjector<WebShopActivity> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  /**
   * Supplies the bridge written by injectBridge. It is the first of the three fields this class
   * sets directly.
   */
  private final Provider<WebViewBridge> bridgeProvider;

  /**
   * Separate from trackerProvider. The two feed different fields and may yield unrelated objects.
   */
  private final Provider<ShopTracker> shopTrackerProvider;

  private final Provider<BillingContext> billingContextProvider;

  public WebShopActivity_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<WebViewBridge> bridgeProvider,
      Provider<ShopTracker> shopTrackerProvider,
      Provider<BillingContext> billingContextProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.bridgeProvider = bridgeProvider;
    this.shopTrackerProvider = shopTrackerProvider;
    this.billingContextProvider = billingContextProvider;
  }

  /**
   * Static factory, equivalent to the constructor, taking the same nine providers in the same
   * order.
   */
  public static MembersInjector<WebShopActivity> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<WebViewBridge> bridgeProvider,
      Provider<ShopTracker> shopTrackerProvider,
      Provider<BillingContext> billingContextProvider) {
    return new WebShopActivity_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, bridgeProvider, shopTrackerProvider, billingContextProvider);
  }

  @Override
  public void injectMembers(WebShopActivity instance) {
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    // Runs only after all six shared steps succeed. A failure in bridgeProvider also leaves
    // shopTracker and billingContext unset.
    injectBridge(instance, bridgeProvider.get());
    injectShopTracker(instance, shopTrackerProvider.get());
    injectBillingContext(instance, billingContextProvider.get());
  }

  /**
   * Assigns the field directly, so bridge must be visible from this package. Calling it alone
   * replaces the bridge without touching the other fields.
   */
  public static void injectBridge(WebShopActivity instance, WebViewBridge bridge) {
    instance.bridge = bridge;
  }

  public static void injectShopTracker(WebShopActivity instance, ShopTracker shopTracker) {
    instance.shopTracker = shopTracker;
  }

  /**
   * Has the same name as ShopActivity_MembersInjector.injectBillingContext but takes a
   * WebShopActivity, so each activity type keeps its own setter.
   */
  public static void injectBillingContext(WebShopActivity instance,
      BillingContext billingContext) {
    instance.billingContext = billingContext;
  }
}
