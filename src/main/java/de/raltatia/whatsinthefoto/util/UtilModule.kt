/*
 * Dagger module that supplies OneTimeTimerImpl wherever OneTimeTimer is injected and provides a
 * Clock using the system default time zone.
 */
package de.raltatia.whatsinthefoto.util

import dagger.Binds
import dagger.Module
import dagger.Provides
import org.threeten.bp.Clock

@Module
abstract class UtilModule {

    @Binds
    abstract fun provideOneTimeTimer(impl: OneTimeTimerImpl): OneTimeTimer

    @Module
    companion object {
        @Provides
        @JvmStatic
        fun provideClock(): Clock = Clock.systemDefaultZone()
    }
}
