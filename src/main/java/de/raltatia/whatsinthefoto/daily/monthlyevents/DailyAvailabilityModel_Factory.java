/*
 * Builds DailyAvailabilityModel objects from five dependencies: a DatabaseAdapter, an
 * EventAdapter, a ReplayDailyRepository, a FileAccess and a Locale. Every get call resolves all
 * five providers and passes them, in that order, to the model's constructor, so each call yields a
 * new model. create wraps existing providers in a factory, while newInstance skips the providers
 * for callers that already hold the values.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.daily.replay.ReplayDailyRepository;
import de.raltatia.whatsinthefoto.io.FileAccess;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import java.util.Locale;

import javax.inject.Provider;

public final class DailyAvailabilityModel_Factory implements Factory<DailyAvailabilityModel> {
  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<EventAdapter> eventsProvider;

  private final Provider<ReplayDailyRepository> dailiesProvider;

  private final Provider<FileAccess> fileAccessProvider;

  /**
   * Resolved once per get call, so a model holds the locale the binding yielded when that model
   * was built.
   */
  private final Provider<Locale> localeProvider;

  public DailyAvailabilityModel_Factory(Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventsProvider,
      Provider<ReplayDailyRepository> dailiesProvider,
      Provider<FileAccess> fileAccessProvider, Provider<Locale> localeProvider) {
    this.dbProvider = dbProvider;
    this.eventsProvider = eventsProvider;
    this.dailiesProvider = dailiesProvider;
    this.fileAccessProvider = fileAccessProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public DailyAvailabilityModel get() {
    // An exception from any of the five get() calls propagates out of get and no model is
    // constructed.
    return newInstance(dbProvider.get(), eventsProvider.get(), dailiesProvider.get(), fileAccessProvider.get(), localeProvider.get());
  }

  public static DailyAvailabilityModel_Factory create(Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventsProvider,
      Provider<ReplayDailyRepository> dailiesProvider,
      Provider<FileAccess> fileAccessProvider, Provider<Locale> localeProvider) {
    return new DailyAvailabilityModel_Factory(dbProvider, eventsProvider, dailiesProvider, fileAccessProvider, localeProvider);
  }

  public static DailyAvailabilityModel newInstance(DatabaseAdapter db, EventAdapter events,
      ReplayDailyRepository dailies, FileAccess fileAccess, Locale locale) {
    return new DailyAvailabilityModel(db, events, dailies, fileAccess, locale);
  }
}
