/*
 * Fills the @Inject members of DailyPuzzleTutorialCongratulation from seven providers. Six members
 * are set through WhatsInTheFotoActivity_MembersInjector's static setters, and eventAdapter is
 * assigned by this class. injectMembers draws one value from each provider per call, in
 * constructor order. onCreate reads eventAdapter, so injection has to have happened by then.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import javax.inject.Provider;

public final class DailyPuzzleTutorialCongratulation_MembersInjector implements MembersInjector<DailyPuzzleTutorialCongratulation> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  /**
   * The one provider for a member the congratulation screen declares itself; its value is what
   * onCreate uses to look up the event.
   */
  private final Provider<EventAdapter> eventAdapterProvider;

  /**
   * Stores providers only; values are fetched on each injectMembers call.
   */
  public DailyPuzzleTutorialCongratulation_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventAdapterProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.eventAdapterProvider = eventAdapterProvider;
  }

  /**
   * Static entry point with the same argument order as the constructor, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<DailyPuzzleTutorialCongratulation> create(
      Provider<SoundAdapter> soundProvider, Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventAdapterProvider) {
    return new DailyPuzzleTutorialCongratulation_MembersInjector(soundProvider, trackerProvider,
        contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider,
         eventAdapterProvider);
  }

  @Override
  public void injectMembers(DailyPuzzleTutorialCongratulation instance) {
    // Base activity members go first, then eventAdapter; a second call on the same instance
    // fetches from every provider again and sets all seven members anew.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    injectEventAdapter(instance, eventAdapterProvider.get());
  }

  /**
   * Direct write to the package-private field; being static, it can be called without an injector
   * instance.
   */
  public static void injectEventAdapter(DailyPuzzleTutorialCongratulation instance,
      EventAdapter eventAdapter) {
    instance.eventAdapter = eventAdapter;
  }
}
