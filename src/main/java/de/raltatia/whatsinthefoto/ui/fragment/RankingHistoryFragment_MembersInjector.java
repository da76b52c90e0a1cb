/*
 * Fills the injected fields of a RankingHistoryFragment: the SoundAdapter held by its
 * DarkAlertFragment base, plus the API service, DTO mapper, tracker and locale declared in the
 * fragment itself. Each provider is asked once per injectMembers() call. Each value goes to a
 * static setter that assigns the field directly, which works because those fields have package
 * access in the fragment.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import java.util.Locale;

import javax.inject.Provider;

public final class RankingHistoryFragment_MembersInjector implements MembersInjector<RankingHistoryFragment> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Mapper> mapperProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Locale> localeProvider;

  public RankingHistoryFragment_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<ApiService> apiServiceProvider, Provider<Mapper> mapperProvider,
      Provider<Tracker> trackerProvider, Provider<Locale> localeProvider) {
    this.soundProvider = soundProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.mapperProvider = mapperProvider;
    this.trackerProvider = trackerProvider;
    this.localeProvider = localeProvider;
  }

  public static MembersInjector<RankingHistoryFragment> create(
      Provider<SoundAdapter> soundProvider, Provider<ApiService> apiServiceProvider,
      Provider<Mapper> mapperProvider, Provider<Tracker> trackerProvider,
      Provider<Locale> localeProvider) {
    return new RankingHistoryFragment_MembersInjector(soundProvider, apiServiceProvider, mapperProvider, trackerProvider, localeProvider);
  }

  @Override
  public void injectMembers(RankingHistoryFragment instance) {
    // Sound goes first, through the shared DarkAlertFragment setter, because the fragment uses the
    // field without declaring it. The remaining fields follow in the order apiService, mapper,
    // tracker, locale.
    DarkAlertFragment_MembersInjector.injectSound(instance, soundProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectMapper(instance, mapperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectLocale(instance, localeProvider.get());
  }

  public static void injectApiService(RankingHistoryFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectMapper(RankingHistoryFragment instance, Mapper mapper) {
    instance.mapper = mapper;
  }

  public static void injectTracker(RankingHistoryFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectLocale(RankingHistoryFragment instance, Locale locale) {
    instance.locale = locale;
  }
}
