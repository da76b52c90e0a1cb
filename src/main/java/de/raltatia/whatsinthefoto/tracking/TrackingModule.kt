/*
 * Dagger module that wires the app's analytics. It builds the composite Tracker from an Adjust
 * tracker created in place plus the injected Facebook, Firebase and Singular trackers, and it
 * exposes the Facebook tracker a second time as the AbTestTracker. The @Singleton providers give
 * one instance per component, while the unscoped AbTestTracker and SoomlaInit providers run again
 * on each injection.
 */
package de.raltatia.whatsinthefoto.tracking

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.notification.PushTokenStorage
import de.raltatia.whatsinthefoto.remote.config.AbTestTracker
import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig
import de.raltatia.whatsinthefoto.tracking.config.IAdjustConfig
import javax.inject.Singleton

/** The analytics services: one [Tracker] that passes each event on to Adjust, Facebook, Firebase and Singular. */
@Module
class TrackingModule {

    /**
     * Because the composite is built from the singleton trackers, a direct injection of
     * FacebookTracker, FirebaseTracker or SingularTracker yields the very objects held inside the
     * composite.
     */
    @Provides
    @Singleton
    internal fun provideTracker(
        app: WhatsInTheFoto,
        adjustConfig: IAdjustConfig,
        facebookTracker: FacebookTracker,
        firebaseTracker: FirebaseTracker,
        singularTracker: SingularTracker
    ): Tracker = TrackerComposite(AdjustTracker(app, adjustConfig), facebookTracker, firebaseTracker, singularTracker)

    @Provides
    @Singleton
    internal fun provideFacebookTracker(app: WhatsInTheFoto): FacebookTracker = FacebookTracker(app, FacebookConfig())

    @Provides
    internal fun provideAbTestTracker(facebookTracker: FacebookTracker): AbTestTracker = facebookTracker

    /**
     * The user id is read only once, when this singleton is first built; later changes of
     * userIdProvider.userId are not passed on to FirebaseAnalytics here.
     */
    @Provides
    @Singleton
    internal fun provideFirebaseTracker(app: WhatsInTheFoto, userIdProvider: UserIdProvider): FirebaseTracker =
        FirebaseTracker(FirebaseAnalytics.getInstance(app).apply { setUserId(userIdProvider.userId) })

    @Provides
    @Singleton
    internal fun provideSingularTracker(app: Application, userIdProvider: UserIdProvider, pushTokenStorage: PushTokenStorage): SingularTracker =
        SingularTracker(app, userIdProvider, pushTokenStorage)

    /**
     * config.isSoomlaEnabled chooses between SoomlaInitImpl and NoopSoomlaInit, and this choice is
     * made again at every injection.
     */
    @Provides
    internal fun provideSoomlaInit(config: AppConfig, app: Application, userIdProvider: UserIdProvider): SoomlaInit =
        if (config.isSoomlaEnabled) SoomlaInitImpl(app, userIdProvider, false) else NoopSoomlaInit()

    @Provides
    @Singleton
    internal fun provideTrackingPreferences(app: WhatsInTheFoto): TrackingPreferences = TrackingPreferencesImpl(app)
}
