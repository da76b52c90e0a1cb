/*
 * Binds the one WhatsInTheFoto object it is built with under three types, and builds app-wide
 * services on it: the main dispatcher, the settings preferences, a BackupManager, the file access
 * and the adjoe offerwall. WhatsInTheFoto.onCreate creates this module with itself, so every
 * binding here traces back to that application object.
 */
package de.raltatia.whatsinthefoto

import android.app.Application
import android.app.backup.BackupManager
import android.content.Context
import dagger.Module
import dagger.Provides
import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.Tracker
import kotlinx.coroutines.Dispatchers
import javax.inject.Named
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext

/** The application itself, under the types the program asks for it, and the app-wide services built on it. */
@Module
class ApplicationModule(private val app: WhatsInTheFoto) {

    /**
     * The application, the plain Application and the named Context below are one object; only the
     * requested type differs.
     */
    @Provides
    fun provideApplication(): WhatsInTheFoto = app

    @Provides
    fun provideAndroidApplication(): Application = app

    @Provides
    @Named("ApplicationContext")
    fun provideApplicationContext(): Context = app

    @Provides
    @Named("Main")
    fun provideMainCoroutineContext(): CoroutineContext = Dispatchers.Main

    /**
     * One SettingsPreferences per component, built on the application that provideApplication
     * supplies.
     */
    @Provides
    @Singleton
    internal fun provideSettings(app: WhatsInTheFoto): SettingsPreferences = SettingsPreferences(app)

    /**
     * Unscoped: each injection gets a new BackupManager.
     */
    @Provides
    internal fun provideBackupManager(@Named("ApplicationContext") context: Context): BackupManager = BackupManager(context)

    @Provides
    internal fun provideFileAccess(): FileAccess = AppFileAccess

    /**
     * One instance per component; the adjoe app id is read from the app's AppConfig, a field set
     * when the application object is constructed.
     */
    @Provides
    @Singleton
    internal fun provideAdjoeOfferwall(app: WhatsInTheFoto, coinStorage: AdjoeOfferwall.CoinStorage, tracker: Tracker): AdjoeOfferwall =
        AdjoeOfferwall(app, app.appConfig.adjoeAppId, coinStorage, tracker)
}
