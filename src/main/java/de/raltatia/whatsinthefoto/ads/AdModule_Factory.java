/*
 * Builds AdModule instances for Dagger from nine providers: sound, settings, the application, ad
 * config, the banner, start-placement and interstitial ad units, an ad log and a tracker. get()
 * resolves every provider on each call and passes the results to the AdModule constructor in a
 * fixed order, so each call yields a new AdModule. newInstance takes values that are already
 * resolved, for callers that do not go through providers.
 */
package de.raltatia.whatsinthefoto.ads;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.config.AdConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.util.AdLog;

import javax.inject.Provider;

public final class AdModule_Factory implements Factory<AdModule> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<WhatsInTheFoto> appProvider;

  private final Provider<AdConfig> adConfigProvider;

  private final Provider<AdUnitBanner> adUnitBannerProvider;

  private final Provider<AdUnitStartPlacement> adUnitStartPlacementProvider;

  private final Provider<AdUnitInterstitial> adUnitInterstitialProvider;

  private final Provider<AdLog> adLogProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved until get() is called.
   */
  public AdModule_Factory(Provider<SoundAdapter> soundProvider,
      Provider<SettingsPreferences> settingsProvider, Provider<WhatsInTheFoto> appProvider,
      Provider<AdConfig> adConfigProvider, Provider<AdUnitBanner> adUnitBannerProvider,
      Provider<AdUnitStartPlacement> adUnitStartPlacementProvider,
      Provider<AdUnitInterstitial> adUnitInterstitialProvider, Provider<AdLog> adLogProvider,
      Provider<Tracker> trackerProvider) {
    this.soundProvider = soundProvider;
    this.settingsProvider = settingsProvider;
    this.appProvider = appProvider;
    this.adConfigProvider = adConfigProvider;
    this.adUnitBannerProvider = adUnitBannerProvider;
    this.adUnitStartPlacementProvider = adUnitStartPlacementProvider;
    this.adUnitInterstitialProvider = adUnitInterstitialProvider;
    this.adLogProvider = adLogProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AdModule get() {
    // Argument order must match the AdModule constructor's parameter order. Java evaluates
    // arguments left to right, so soundProvider is resolved first and trackerProvider last.
    return new AdModule(soundProvider.get(), settingsProvider.get(), appProvider.get(), adConfigProvider.get(), adUnitBannerProvider.get(), adUnitStartPlacementProvider.get(), adUnitInterstitialProvider.get(), adLogProvider.get(), trackerProvider.get());
  }

  /**
   * A plain constructor call with the same nine providers in the same order.
   */
  public static AdModule_Factory create(Provider<SoundAdapter> soundProvider,
      Provider<SettingsPreferences> settingsProvider, Provider<WhatsInTheFoto> appProvider,
      Provider<AdConfig> adConfigProvider, Provider<AdUnitBanner> adUnitBannerProvider,
      Provider<AdUnitStartPlacement> adUnitStartPlacementProvider,
      Provider<AdUnitInterstitial> adUnitInterstitialProvider, Provider<AdLog> adLogProvider,
      Provider<Tracker> trackerProvider) {
    return new AdModule_Factory(soundProvider, settingsProvider, appProvider, adConfigProvider, adUnitBannerProvider, adUnitStartPlacementProvider, adUnitInterstitialProvider, adLogProvider, trackerProvider);
  }

  /**
   * Bypasses the providers: the given values go straight into a new AdModule, with no null checks
   * here.
   */
  public static AdModule newInstance(SoundAdapter sound, SettingsPreferences settings,
      WhatsInTheFoto app, AdConfig adConfig, AdUnitBanner adUnitBanner,
      AdUnitStartPlacement adUnitStartPlacement, AdUnitInterstitial adUnitInterstitial, AdLog adLog,
      Tracker tracker) {
    return new AdModule(sound, settings, app, adConfig, adUnitBanner, adUnitStartPlacement, adUnitInterstitial, adLog, tracker);
  }
}
