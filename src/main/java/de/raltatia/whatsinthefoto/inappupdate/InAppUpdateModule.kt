/*
 * Dagger module that builds InAppUpdate from the qualified config mode name, the A/B flag and the
 * tracker.
 */
package de.raltatia.whatsinthefoto.inappupdate

import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import dagger.Module
import dagger.Provides

import de.raltatia.whatsinthefoto.remote.config.AbTestFlexbileReleaseMode
import de.raltatia.whatsinthefoto.remote.config.ConfigReleaseMode

@Module
class InAppUpdateModule {

    /**
     * Unscoped, so Dagger runs this for each injection request and each one gets its own
     * InAppUpdate.
     */
    @Provides
    fun provideInAppUpdate(
            @ConfigReleaseMode modeName: String,
            @AbTestFlexbileReleaseMode isFlexibleModeEnabled: Boolean,
            tracker: InAppUpdateTracker
    ) = InAppUpdate(modeName, isFlexibleModeEnabled, tracker) { activity ->
        AppUpdateManagerFactory.create(activity)
    }
}
