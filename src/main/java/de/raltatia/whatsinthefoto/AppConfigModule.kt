/*
 * Dagger module that takes the AppConfig from the application object and derives the
 * config-dependent bindings from it: language, locale, Adjust, sharing, letters and badge
 * thresholds. It also builds the pool downloader, the puzzle importer and the rewarded video
 * controllers, where A/B test flags choose between real and no-op implementations. The lifecycle
 * controller consumes the RewardedVideoController bound here, and both read the same coins doubler
 * flag, so they are either both real or both no-op.
 */
package de.raltatia.whatsinthefoto

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import dagger.Module
import dagger.Provides
import de.raltatia.whatsinthefoto.ads.AdUnitRewardedVideo
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.ads.impl.rv.MopubRewardedVideoController
import de.raltatia.whatsinthefoto.ads.impl.rv.MopubRewardedVideoLifecycleController
import de.raltatia.whatsinthefoto.ads.impl.rv.NoOpRewardedVideoController
import de.raltatia.whatsinthefoto.ads.impl.rv.NoOpRewardedVideoLifecycleController
import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoController
import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoLifecycleController
import de.raltatia.whatsinthefoto.dressing.AndroidPoolDownload
import de.raltatia.whatsinthefoto.dressing.WifiAwareAndroidPoolDownload
import de.raltatia.whatsinthefoto.model.ObservablePoolDownload
import de.raltatia.whatsinthefoto.model.PoolDownloadReaction
import de.raltatia.whatsinthefoto.remote.config.AbTestCoinsDoubler
import de.raltatia.whatsinthefoto.remote.config.AbTestColorfulBadges
import de.raltatia.whatsinthefoto.remote.config.AbTestShareButtons
import de.raltatia.whatsinthefoto.rx.RxNetwork
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig
import de.raltatia.whatsinthefoto.sharing.config.SingleShareChannelConfig
import de.raltatia.whatsinthefoto.storage.config.LetterConfig
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.PuzzleImporter
import de.raltatia.whatsinthefoto.storage.database.StreamLoader
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.config.IAdjustConfig
import de.raltatia.whatsinthefoto.util.AdLog
import java.util.Locale
import javax.inject.Named
import javax.inject.Singleton

@Module
class AppConfigModule {

    @Provides
    fun provideAppConfig(app: WhatsInTheFoto): AppConfig = app.appConfig

    @Provides
    @Named("app-language")
    fun provideAppLanguage(config: AppConfig): String = config.language

    /**
     * Shares the "app-language" qualifier with the String binding above; Dagger tells them apart
     * by return type, so injection sites must request Locale, not String.
     */
    @Provides
    @Named("app-language")
    fun provideLocale(config: AppConfig): Locale = config.locale()

    @Provides
    fun provideAdjustConfig(config: AppConfig): IAdjustConfig = config.adjustConfig()

    @Provides
    fun provideShareChannelConfig(@Named("ApplicationContext") context: Context, @AbTestShareButtons abTestShareButtons: String, config: AppConfig): ShareChannelConfig {
        // Only the exact value "single" from the share buttons test selects
        // SingleShareChannelConfig. Any other value, including an empty one, falls back to the
        // config's own channel config.
        return if (abTestShareButtons == "single") SingleShareChannelConfig(context) else config.shareChannelConfig(context)
    }

    @Provides
    fun provideLetterConfig(config: AppConfig): LetterConfig = config.letterConfig()

    /**
     * Singleton, so every injection shares one downloader and one connectivity stream subscription
     * source.
     */
    @Provides
    @Singleton
    fun providePoolDownload(app: WhatsInTheFoto, config: AppConfig, @Named("LogDownloadReaction") logDownloadReaction: PoolDownloadReaction, duelStorage: DuelStorage): WifiAwareAndroidPoolDownload {
        // The observable downloader is built from the files directory, the network state stream
        // and the config language, then wrapped in AndroidPoolDownload with duel storage and
        // exposed as WifiAwareAndroidPoolDownload.
        return ObservablePoolDownload(
            filesDir = app.filesDir,
            connectivityStateStream = RxNetwork.connectivityStateStream(app),
            language = config.language,
            logDownloadReaction = logDownloadReaction
        ).let { AndroidPoolDownload(it, duelStorage) }
    }

    /**
     * Unscoped, so each injection point gets a new PuzzleImporter built from the injected open
     * helper, the "Puzzles" stream loader and the database, plus a fixed numeric argument.
     */
    @Provides
    fun providePuzzleImporter(openHelper: SQLiteOpenHelper,
                               @Named("Puzzles") loader: StreamLoader,
                               db: DatabaseAdapter): PuzzleImporter = PuzzleImporter(
        openHelper,
        db,
        loader,
        16310
    )

    @Singleton
    @Provides
    fun provideRewardedVideoController(adUnit: AdUnitRewardedVideo, adLog: AdLog, mopubInit: MopubInit, @AbTestCoinsDoubler enabled: Boolean): RewardedVideoController {
        // With the coins doubler test enabled, a MoPub-backed controller is built for the rewarded
        // ad unit id; otherwise a no-op controller is returned.
        return when {
            enabled -> MopubRewardedVideoController(adUnit.id, adLog, mopubInit)
            else -> NoOpRewardedVideoController()
        }
    }

    @Singleton
    @Provides
    fun provideRewardedVideoLifecycleController(rewardedVideoController: RewardedVideoController, settingsPreferences: SettingsPreferences, @AbTestCoinsDoubler enabled: Boolean): RewardedVideoLifecycleController {
        return when {
            // The lambda reads isPremium each time it is invoked, not once here, so a later
            // premium purchase is still seen; it yields true for non-premium users.
            enabled -> MopubRewardedVideoLifecycleController(rewardedVideoController, { !settingsPreferences.isPremium() })
            else -> NoOpRewardedVideoLifecycleController()
        }
    }

    @Singleton
    @Provides
    @Named("BadgeThresholds")
    fun provideBadgeLevelThresholds(config: AppConfig, @AbTestColorfulBadges colorfulBadges: Boolean): List<Int> {
        // Singleton, so the threshold list is computed once per component, from the colorful
        // badges flag value at first injection.
        return config.badgeLevelThresholds(colorfulBadges)
    }

}
