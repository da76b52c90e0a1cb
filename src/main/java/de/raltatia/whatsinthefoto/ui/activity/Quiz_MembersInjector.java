/*
 * Static helpers write each dependency straight into the matching field of a Quiz instance, one
 * field per method, with no checks and no return value. The helpers keep no state of their own, so
 * the order in which they are called does not matter, and calling one again simply overwrites its
 * field.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoLifecycleController;
import de.raltatia.whatsinthefoto.buildtype.WithSuccessCondition;
import de.raltatia.whatsinthefoto.di.ViewModelRepository;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

/**
 * The field injections of {@link Quiz}, which the generated injectors of its subclasses call.
 */
public final class Quiz_MembersInjector {
  /**
   * The private constructor stops instances from being created, since every helper is static.
   */
  private Quiz_MembersInjector() {
  }

  public static void injectLanguage(Quiz instance, String language) {
    // A null argument is stored as is, as in every helper here.
    instance.language = language;
  }

  public static void injectDatabase(Quiz instance, DatabaseAdapter database) {
    instance.database = database;
  }

  public static void injectSettings(Quiz instance, SettingsPreferences settings) {
    instance.settings = settings;
  }

  public static void injectImageLoader(Quiz instance, PuzzleImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectWithSuccess(Quiz instance, WithSuccessCondition withSuccess) {
    instance.withSuccess = withSuccess;
  }

  public static void injectViewModelRepository(Quiz instance, ViewModelRepository viewModelRepository) {
    instance.viewModelRepository = viewModelRepository;
  }

  public static void injectRewardedVideoLifecycleController(Quiz instance,
      RewardedVideoLifecycleController rewardedVideoLifecycleController) {
    instance.rewardedVideoLifecycleController = rewardedVideoLifecycleController;
  }
}
