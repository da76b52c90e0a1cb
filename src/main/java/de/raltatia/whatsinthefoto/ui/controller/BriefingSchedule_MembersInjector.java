/*
 * Dagger members injector that fills six fields of an existing BriefingSchedule from providers.
 * injectMembers asks each provider for a value once per call, always in the same order, and passes
 * the values to the static inject methods. Those methods can also be called one by one to set a
 * single field. The fields they write must be reachable from this package.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.AppConfig;
import de.raltatia.whatsinthefoto.gifting.GiftingBriefing;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class BriefingSchedule_MembersInjector implements MembersInjector<BriefingSchedule> {
  private final Provider<Tracker> trackerProvider;
  private final Provider<SettingsPreferences> settingsProvider;
  private final Provider<DatabaseAdapter> dbProvider;
  private final Provider<EventAdapter> eventAdapterProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<GiftingBriefing> giftingBriefingProvider;

  /**
   * Only the providers are stored here; no dependency is resolved until injectMembers runs.
   */
  public BriefingSchedule_MembersInjector(
      Provider<Tracker> trackerProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<GiftingBriefing> giftingBriefingProvider) {
    this.trackerProvider = trackerProvider;
    this.settingsProvider = settingsProvider;
    this.dbProvider = dbProvider;
    this.eventAdapterProvider = eventAdapterProvider;
    this.appConfigProvider = appConfigProvider;
    this.giftingBriefingProvider = giftingBriefingProvider;
  }

  /**
   * Static entry point that builds the injector; it does the same as calling the constructor.
   */
  public static MembersInjector<BriefingSchedule> create(
      Provider<Tracker> trackerProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<GiftingBriefing> giftingBriefingProvider) {
    return new BriefingSchedule_MembersInjector(trackerProvider, settingsProvider, dbProvider, eventAdapterProvider, appConfigProvider, giftingBriefingProvider);
  }

  @Override
  public void injectMembers(BriefingSchedule instance) {
    // Each get happens on every injectMembers call, so whether instances are shared between calls
    // is decided by the providers, not by this class.
    injectTracker(instance, trackerProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectDb(instance, dbProvider.get());
    injectEventAdapter(instance, eventAdapterProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectGiftingBriefing(instance, giftingBriefingProvider.get());
  }

  /**
   * Writes the field directly without a null check, so a null argument leaves the field null.
   */
  public static void injectTracker(BriefingSchedule instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectSettings(BriefingSchedule instance, SettingsPreferences settings) {
    instance.settings = settings;
  }

  public static void injectDb(BriefingSchedule instance, DatabaseAdapter db) {
    instance.db = db;
  }

  public static void injectEventAdapter(BriefingSchedule instance, EventAdapter eventAdapter) {
    instance.eventAdapter = eventAdapter;
  }

  public static void injectAppConfig(BriefingSchedule instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectGiftingBriefing(BriefingSchedule instance, GiftingBriefing giftingBriefing) {
    instance.giftingBriefing = giftingBriefing;
  }
}
