/*
 * Fills the dependency fields of a SingleShareController that is already constructed; it does not
 * build the controller. The five providers are stored when this object is created. injectMembers
 * then reads each provider once and passes the value to a matching static setter, which writes
 * straight into the controller's field. The static setters can also be called alone to set one
 * dependency without touching the others.
 */
package de.raltatia.whatsinthefoto.sharing;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.common.ImageOrderRepository;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.prestige.PrestigeRepository;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class SingleShareController_MembersInjector implements MembersInjector<SingleShareController> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<ShareChannelConfig> shareChannelConfigProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ImageOrderRepository> imageOrderRepositoryProvider;

  private final Provider<PrestigeRepository> prestigeRepositoryProvider;

  public SingleShareController_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<ShareChannelConfig> shareChannelConfigProvider,
      Provider<Tracker> trackerProvider,
      Provider<ImageOrderRepository> imageOrderRepositoryProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider) {
    this.soundProvider = soundProvider;
    this.shareChannelConfigProvider = shareChannelConfigProvider;
    this.trackerProvider = trackerProvider;
    this.imageOrderRepositoryProvider = imageOrderRepositoryProvider;
    this.prestigeRepositoryProvider = prestigeRepositoryProvider;
  }

  /**
   * create returns the interface type, so callers hold a MembersInjector and rely only on
   * injectMembers.
   */
  public static MembersInjector<SingleShareController> create(
      Provider<SoundAdapter> soundProvider,
      Provider<ShareChannelConfig> shareChannelConfigProvider,
      Provider<Tracker> trackerProvider,
      Provider<ImageOrderRepository> imageOrderRepositoryProvider,
      Provider<PrestigeRepository> prestigeRepositoryProvider) {
    return new SingleShareController_MembersInjector(soundProvider, shareChannelConfigProvider, trackerProvider, imageOrderRepositoryProvider, prestigeRepositoryProvider);
  }

  /**
   * Fields are written in a fixed order, with sound first and the prestige repository last. If a
   * provider throws, every field after it stays unset and the controller is left partly injected.
   */
  @Override
  public void injectMembers(SingleShareController instance) {
    // Each get() call happens at injection time, so a provider that builds new objects gives this
    // controller its own instances.
    injectSound(instance, soundProvider.get());
    injectShareChannelConfig(instance, shareChannelConfigProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectImageOrderRepository(instance, imageOrderRepositoryProvider.get());
    injectPrestigeRepository(instance, prestigeRepositoryProvider.get());
  }

  /**
   * The setters assign fields directly, so every injected field of SingleShareController has to
   * stay non-private and reachable from this package.
   */
  public static void injectSound(SingleShareController instance, SoundAdapter sound) {
    instance.sound = sound;
  }

  public static void injectShareChannelConfig(SingleShareController instance,
      ShareChannelConfig shareChannelConfig) {
    instance.shareChannelConfig = shareChannelConfig;
  }

  public static void injectTracker(SingleShareController instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectImageOrderRepository(SingleShareController instance,
      ImageOrderRepository imageOrderRepository) {
    instance.imageOrderRepository = imageOrderRepository;
  }

  public static void injectPrestigeRepository(SingleShareController instance,
      PrestigeRepository prestigeRepository) {
    instance.prestigeRepository = prestigeRepository;
  }
}
