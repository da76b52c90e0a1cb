/*
 * Configures a Dagger module that picks fixed implementations for this build type. Most bindings
 * return shared objects that do nothing or return a constant. Every ad unit resolves to its
 * RELEASE value. Only the ad initializer is a scoped singleton, and it is built from the bound
 * interstitial unit.
 */
package de.raltatia.whatsinthefoto.buildtype

import dagger.Module
import dagger.Provides

import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.ads.AdUnitBanner
import de.raltatia.whatsinthefoto.ads.AdUnitDailyInterstitial
import de.raltatia.whatsinthefoto.ads.AdUnitFallbackInterstitial
import de.raltatia.whatsinthefoto.ads.AdUnitFirstInterstitial
import de.raltatia.whatsinthefoto.ads.AdUnitInterstitial
import de.raltatia.whatsinthefoto.ads.AdUnitRewardedVideo
import de.raltatia.whatsinthefoto.ads.AdUnitStartPlacement
import de.raltatia.whatsinthefoto.ads.impl.IAdTracker
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.model.PoolDownloadReaction
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.util.AdLog

import javax.inject.Named
import javax.inject.Singleton

/**
 * Bindings without a scope annotation run their provider on each request, so the plain classes
 * such as NoopAdLog and NoopDuelAdapter yield a fresh instance each time, while the object
 * bindings always return the same instance.
 */
@Module
class BuildTypeModule {

    @Provides
    internal fun provideContentViewInjector(app: WhatsInTheFoto): ContentViewInjector = NoopContentViewInjector

    @Provides
    internal fun provideTutorialModeCondition(app: WhatsInTheFoto): TutorialModeCondition = TutorialModeConditionImpl(app)

    @Provides
    internal fun provideAdLogger(): AdLog = NoopAdLog()

    @Provides
    internal fun provideWithSuccessCondition(): WithSuccessCondition = DisabledWithSuccessCondition

    @Provides
    internal fun provideDuelAdapter(): DuelAdapter = NoopDuelAdapter()

    @Provides
    internal fun provideFcmTopic(): FcmTopic = AllUsersFcmTopic

    @Provides @Named("LogDownloadReaction")
    internal fun provideLogDownloadReaction(): PoolDownloadReaction = LogDownloadReaction()

    @Provides
    internal fun provideAdUnitInterstitial(): AdUnitInterstitial = AdUnitInterstitial.RELEASE

    @Provides
    internal fun provideAdUnitDailyInterstitial(): AdUnitDailyInterstitial = AdUnitDailyInterstitial.RELEASE

    @Provides
    internal fun provideAdUnitFirstInterstitial(): AdUnitFirstInterstitial = AdUnitFirstInterstitial.RELEASE

    @Provides
    internal fun provideAdUnitFallbackInterstitial(): AdUnitFallbackInterstitial = AdUnitFallbackInterstitial.RELEASE

    /**
     * The fallback interstitial switch is bound to a toggle that always reports enabled.
     */
    @Provides
    internal fun isFallbackInterstitialEnabled(): FallbackInterstitialToggle = EnabledFallbackInterstitialToggle

    @Provides
    internal fun provideAdUnitBanner(): AdUnitBanner = AdUnitBanner.RELEASE

    @Provides
    internal fun provideAdUnitStartPlacement(): AdUnitStartPlacement = AdUnitStartPlacement.RELEASE

    @Provides
    internal fun provideAdUnitRewardedVideo(): AdUnitRewardedVideo = AdUnitRewardedVideo.RELEASE

    @Provides
    @Singleton
    internal fun provideMopubInit(adUnit: AdUnitInterstitial, settingsPreferences: SettingsPreferences, tracker: IAdTracker)
            = MopubInit(adUnit, settingsPreferences, tracker, null)

}
