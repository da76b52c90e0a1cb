/*
 * Fills the injectable fields of a BadgeUpdateActivity after the instance already exists, rather
 * than passing values to a constructor. injectMembers first sets the six fields the activity
 * inherits from WhatsInTheFotoActivity by calling that class's static injector methods. Only then
 * does it set viewModelRepository, the one field this class adds. Each pass pulls new values from
 * the providers and overwrites whatever the fields held, so calling it twice can replace earlier
 * objects. The static create and injectViewModelRepository let wiring code build the injector or
 * set the single field without holding the injector itself.
 */
package de.raltatia.whatsinthefoto.prestige;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.di.ViewModelRepository;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import javax.inject.Provider;

public final class BadgeUpdateActivity_MembersInjector implements MembersInjector<BadgeUpdateActivity> {
  /**
   * The first six providers feed fields declared on the WhatsInTheFotoActivity base; only
   * viewModelRepositoryProvider targets a field of BadgeUpdateActivity.
   */
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<ViewModelRepository> viewModelRepositoryProvider;

  public BadgeUpdateActivity_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider, Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<ViewModelRepository> viewModelRepositoryProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.dbProvider = dbProvider;
    this.viewModelRepositoryProvider = viewModelRepositoryProvider;
  }

  /**
   * Returns the MembersInjector interface rather than the concrete class, so callers depend only
   * on injectMembers.
   */
  public static MembersInjector<BadgeUpdateActivity> create(Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider, Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<ViewModelRepository> viewModelRepositoryProvider) {
    return new BadgeUpdateActivity_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, dbProvider, viewModelRepositoryProvider);
  }

  @Override
  public void injectMembers(BadgeUpdateActivity instance) {
    // Base-class fields go through WhatsInTheFotoActivity_MembersInjector, so those six calls must
    // follow that injector's static methods whenever the base gains or loses a field.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, dbProvider.get());
    // Runs last, after the inherited fields, and is the only step that writes to a member this
    // class declares.
    injectViewModelRepository(instance, viewModelRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelRepository must stay visible to this package; there is
   * no null check, and a null argument is stored as given.
   */
  public static void injectViewModelRepository(BadgeUpdateActivity instance,
      ViewModelRepository viewModelRepository) {
    instance.viewModelRepository = viewModelRepository;
  }
}
