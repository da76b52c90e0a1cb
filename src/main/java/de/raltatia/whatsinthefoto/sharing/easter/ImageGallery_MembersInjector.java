/*
 * Sets the dependencies of an ImageGallery that already exists. Six of its seven providers feed
 * the static setters of WhatsInTheFotoActivity_MembersInjector, which write fields shared with the
 * other activities. The seventh feeds injectImageLoader, the only setter defined here. Unlike the
 * Easter and Christmas activity injectors, this one has no analytics dependency, so only the image
 * loader is added on top of the shared set.
 */
package de.raltatia.whatsinthefoto.sharing.easter;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import javax.inject.Provider;

public final class ImageGallery_MembersInjector implements MembersInjector<ImageGallery> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  /**
   * This is the same loader type that EasterActivity and ChristmasActivity receive. Whether the
   * instances are shared is decided by the provider.
   */
  private final Provider<EasterPicassoPuzzleImageLoader> imageLoaderProvider;

  /**
   * The constructor only stores the providers. None is read until injectMembers runs, so creating
   * this injector obtains no dependency values.
   */
  public ImageGallery_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EasterPicassoPuzzleImageLoader> imageLoaderProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ImageGallery> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EasterPicassoPuzzleImageLoader> imageLoaderProvider) {
    return new ImageGallery_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, imageLoaderProvider);
  }

  /**
   * Values are fetched and written one at a time, in declaration order. A provider that throws
   * leaves the image loader and any other later field unset.
   */
  @Override
  public void injectMembers(ImageGallery instance) {
    // Calling the shared setters fills ImageGallery's base fields the same way as the other
    // activity injectors do.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * This assigns straight to ImageGallery.imageLoader, so that field has to stay non-private.
   * Because the method is static, it also works without an injector instance.
   */
  public static void injectImageLoader(ImageGallery instance,
      EasterPicassoPuzzleImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
