/*
 * Fills the fields of a ChristmasActivity that already exists, in two stages. First, six
 * dependencies shared with the common activity base are written through the static setters of
 * WhatsInTheFotoActivity_MembersInjector. Then the two fields specific to this activity, an image
 * loader and a Christmas analytics object, are written by this class's own setters. Each of the
 * eight providers is read once per injectMembers call, in the order they are declared, and no
 * value is kept between calls.
 */
package de.raltatia.whatsinthefoto.sharing.christmas;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.sharing.easter.EasterPicassoPuzzleImageLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import javax.inject.Provider;

public final class ChristmasActivity_MembersInjector implements MembersInjector<ChristmasActivity> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  /**
   * The image loader type comes from the easter package, so this activity is given the same loader
   * class as the Easter screens.
   */
  private final Provider<EasterPicassoPuzzleImageLoader> imageLoaderProvider;

  private final Provider<ChristmasAnalytics> christmasAnalyticsProvider;

  /**
   * Parameter positions are fixed and repeated in create. The six shared dependencies come first,
   * in the order injectMembers hands them to the base setters.
   */
  public ChristmasActivity_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EasterPicassoPuzzleImageLoader> imageLoaderProvider,
      Provider<ChristmasAnalytics> christmasAnalyticsProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.christmasAnalyticsProvider = christmasAnalyticsProvider;
  }

  public static MembersInjector<ChristmasActivity> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EasterPicassoPuzzleImageLoader> imageLoaderProvider,
      Provider<ChristmasAnalytics> christmasAnalyticsProvider) {
    return new ChristmasActivity_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, imageLoaderProvider, christmasAnalyticsProvider);
  }

  /**
   * The shared fields are set before the Christmas-specific ones. If any provider throws, the
   * fields written before it keep their values and the rest stay unset.
   */
  @Override
  public void injectMembers(ChristmasActivity instance) {
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    // Only the two Christmas-specific fields go through this class's own setters. These assign
    // directly to fields of ChristmasActivity, so those fields must stay non-private.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectChristmasAnalytics(instance, christmasAnalyticsProvider.get());
  }

  /**
   * Because this setter is public and static, it can be called without an injector instance to set
   * only the image loader.
   */
  public static void injectImageLoader(ChristmasActivity instance,
      EasterPicassoPuzzleImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectChristmasAnalytics(ChristmasActivity instance,
      ChristmasAnalytics christmasAnalytics) {
    instance.christmasAnalytics = christmasAnalytics;
  }
}
