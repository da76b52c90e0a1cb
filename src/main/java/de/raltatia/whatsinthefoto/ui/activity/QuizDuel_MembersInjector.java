/*
 * Fills the injectable fields of a QuizDuel activity from sixteen Dagger providers that are stored
 * at construction and read only when injectMembers runs. Injection walks the type levels in turn:
 * first the WhatsInTheFotoActivity setters, then the Quiz setters, then this class's four
 * duel-specific setters. Each provider's get is called at injection time, so a provider that is
 * not scoped may hand out a fresh object on each call. databaseAndDbProvider is read twice and
 * feeds two separate fields.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoLifecycleController;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.buildtype.DuelAdapter;
import de.raltatia.whatsinthefoto.buildtype.WithSuccessCondition;
import de.raltatia.whatsinthefoto.di.ViewModelRepository;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.config.LetterConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

import javax.inject.Provider;

public final class QuizDuel_MembersInjector implements MembersInjector<QuizDuel> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<AdModule> adModuleProvider;

  /**
   * Backs two fields: the base activity's db field and Quiz's database field. get is called once
   * for each, so they share an object only if the provider returns the same one twice.
   */
  private final Provider<DatabaseAdapter> databaseAndDbProvider;

  /**
   * Typed as a plain String. The language value that Quiz receives is whatever string the
   * supplying graph binds here.
   */
  private final Provider<String> languageProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<PuzzleImageLoader> imageLoaderProvider;

  private final Provider<WithSuccessCondition> withSuccessProvider;

  private final Provider<ViewModelRepository> viewModelRepositoryProvider;

  private final Provider<RewardedVideoLifecycleController>
      rewardedVideoLifecycleControllerProvider;

  private final Provider<DuelAdapter> duelAdapterProvider;

  private final Provider<LetterConfig> letterConfigProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<UserStorage> userStorageProvider;

  /**
   * Only stores the providers and calls no get, so no dependency is built until injectMembers
   * runs. Every parameter has a distinct type, so passing arguments in the wrong order fails to
   * compile rather than wiring a wrong field.
   */
  public QuizDuel_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider,
      Provider<DatabaseAdapter> databaseAndDbProvider,
      Provider<String> languageProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<WithSuccessCondition> withSuccessProvider,
      Provider<ViewModelRepository> viewModelRepositoryProvider,
      Provider<RewardedVideoLifecycleController> rewardedVideoLifecycleControllerProvider,
      Provider<DuelAdapter> duelAdapterProvider,
      Provider<LetterConfig> letterConfigProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<UserStorage> userStorageProvider) {
    this.soundProvider = soundProvider;
    this.trackerProvider = trackerProvider;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    this.adModuleProvider = adModuleProvider;
    this.databaseAndDbProvider = databaseAndDbProvider;
    this.languageProvider = languageProvider;
    this.settingsProvider = settingsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.withSuccessProvider = withSuccessProvider;
    this.viewModelRepositoryProvider = viewModelRepositoryProvider;
    this.rewardedVideoLifecycleControllerProvider = rewardedVideoLifecycleControllerProvider;
    this.duelAdapterProvider = duelAdapterProvider;
    this.letterConfigProvider = letterConfigProvider;
    this.duelStorageProvider = duelStorageProvider;
    this.userStorageProvider = userStorageProvider;
  }

  /**
   * Forwards all sixteen providers to the constructor in the same order. Callers get the result
   * typed as MembersInjector, not as this class.
   */
  public static MembersInjector<QuizDuel> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<AdModule> adModuleProvider,
      Provider<DatabaseAdapter> databaseAndDbProvider,
      Provider<String> languageProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<WithSuccessCondition> withSuccessProvider,
      Provider<ViewModelRepository> viewModelRepositoryProvider,
      Provider<RewardedVideoLifecycleController> rewardedVideoLifecycleControllerProvider,
      Provider<DuelAdapter> duelAdapterProvider,
      Provider<LetterConfig> letterConfigProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<UserStorage> userStorageProvider) {
    return new QuizDuel_MembersInjector(soundProvider, trackerProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, adModuleProvider, databaseAndDbProvider, languageProvider, settingsProvider, imageLoaderProvider, withSuccessProvider, viewModelRepositoryProvider, rewardedVideoLifecycleControllerProvider, duelAdapterProvider, letterConfigProvider, duelStorageProvider, userStorageProvider);
  }

  /**
   * Sets fields in superclass-to-subclass order, with one get call per setter. For example,
   * databaseAndDbProvider.get runs at the injectDb step and again at the injectDatabase step. An
   * exception from any provider stops injection there and leaves the later fields unset.
   */
  @Override
  public void injectMembers(QuizDuel instance) {
    // These setters cover the fields declared at the WhatsInTheFotoActivity level, which QuizDuel
    // inherits.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectAdModule(instance, adModuleProvider.get());
    WhatsInTheFotoActivity_MembersInjector.injectDb(instance, databaseAndDbProvider.get());
    // The Quiz level's setters accept a QuizDuel, so these fields belong to a type QuizDuel
    // extends.
    Quiz_MembersInjector.injectLanguage(instance, languageProvider.get());
    Quiz_MembersInjector.injectDatabase(instance, databaseAndDbProvider.get());
    Quiz_MembersInjector.injectSettings(instance, settingsProvider.get());
    Quiz_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    Quiz_MembersInjector.injectWithSuccess(instance, withSuccessProvider.get());
    Quiz_MembersInjector.injectViewModelRepository(instance, viewModelRepositoryProvider.get());
    Quiz_MembersInjector.injectRewardedVideoLifecycleController(instance, rewardedVideoLifecycleControllerProvider.get());
    // The four fields from here on are QuizDuel's own and are set through the static methods
    // below.
    injectDuelAdapter(instance, duelAdapterProvider.get());
    injectLetterConfig(instance, letterConfigProvider.get());
    injectDuelStorage(instance, duelStorageProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  /**
   * Writes the field directly, with no null check, so a null argument leaves duelAdapter null. The
   * field must be visible from this package for the assignment to compile.
   */
  public static void injectDuelAdapter(QuizDuel instance, DuelAdapter duelAdapter) {
    instance.duelAdapter = duelAdapter;
  }

  /**
   * Same direct assignment as injectDuelAdapter, for the letterConfig field.
   */
  public static void injectLetterConfig(QuizDuel instance, LetterConfig letterConfig) {
    instance.letterConfig = letterConfig;
  }

  /**
   * Same direct assignment, for the duelStorage field.
   */
  public static void injectDuelStorage(QuizDuel instance, DuelStorage duelStorage) {
    instance.duelStorage = duelStorage;
  }

  /**
   * Same direct assignment, for the userStorage field. It runs last in injectMembers.
   */
  public static void injectUserStorage(QuizDuel instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
