package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.TutorialModeCondition;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;

import javax.inject.Provider;

public final class Quiz_MembersInjector implements MembersInjector<Quiz> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<Incentiviser> incentiviserProvider;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<TutorialModeCondition> tutorialModeConditionProvider;

  public Quiz_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<Incentiviser> incentiviserProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<TutorialModeCondition> tutorialModeConditionProvider) {
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert contentViewInjectorProvider != null;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert incentiviserProvider != null;
    this.incentiviserProvider = incentiviserProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert tutorialModeConditionProvider != null;
    this.tutorialModeConditionProvider = tutorialModeConditionProvider;
  }

  public static MembersInjector<Quiz> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<Incentiviser> incentiviserProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<TutorialModeCondition> tutorialModeConditionProvider) {
    return new Quiz_MembersInjector(
        soundProvider,
        trackerProvider,
        contentViewInjectorProvider,
        databaseProvider,
        eventAdapterProvider,
        incentiviserProvider,
        settingsProvider,
        tutorialModeConditionProvider);
  }

  @Override
  public void injectMembers(Quiz instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(
        instance, contentViewInjectorProvider);
    instance.database = databaseProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    instance.incentiviser = incentiviserProvider.get();
    instance.settings = settingsProvider.get();
    instance.tutorialModeCondition = tutorialModeConditionProvider.get();
  }

  public static void injectDatabase(
      Quiz instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectEventAdapter(
      Quiz instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectIncentiviser(
      Quiz instance, Provider<Incentiviser> incentiviserProvider) {
    instance.incentiviser = incentiviserProvider.get();
  }

  public static void injectSettings(
      Quiz instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectTutorialModeCondition(
      Quiz instance, Provider<TutorialModeCondition> tutorialModeConditionProvider) {
    instance.tutorialModeCondition = tutorialModeConditionProvider.get();
  }
}
