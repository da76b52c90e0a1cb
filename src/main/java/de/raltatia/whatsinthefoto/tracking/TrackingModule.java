/*
 * Dagger module that builds the app's Tracker and its install-referrer handler from optional
 * configs. provideTracker always registers FlurryTracker and CrashlyticsTracker and adds
 * AdjustTracker and FacebookTracker only when their config is non-null.
 * provideInstallReceiverDelegate returns a handler that passes each install broadcast to the
 * Adjust and Fyber referrer receivers under the same kind of null check.
 */
package de.raltatia.whatsinthefoto.tracking;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.adjust.sdk.AdjustReferrerReceiver;

import dagger.Provides;

import de.raltatia.whatsinthefoto.ApplicationModule;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.flavor.FlavorModule;
import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;
import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig;

import javax.inject.Singleton;

@dagger.Module(includes = {FlavorModule.class, ApplicationModule.class})
public class TrackingModule {

    // Scoped as a singleton, so all injected callers share one composite and its members. Members
    // are added in this order, which is also the order in which each event reaches them.
    @Provides
    @Singleton
    Tracker provideTracker(WhatsInTheFoto app, @Nullable AdjustConfig adjustConfig, @Nullable FacebookConfig facebookConfig) {
        TrackerComposite trackerComposite = new TrackerComposite();
        trackerComposite.addTracker(new FlurryTracker(app));
        trackerComposite.addTracker(new CrashlyticsTracker());

        if (adjustConfig != null) {
            trackerComposite.addTracker(new AdjustTracker(app, adjustConfig));
        }
        if (facebookConfig != null) {
            trackerComposite.addTracker(new FacebookTracker(app, facebookConfig));
        }

        return trackerComposite;
    }

    // Not scoped, so each injection gets a new delegate; each onReceive also builds fresh receiver
    // instances.
    @Provides
    InstallReceiverDelegate provideInstallReceiverDelegate(
            @Nullable final AdjustConfig adjustConfig,
            @Nullable final FyberConfig fyberConfig) {
        return new InstallReceiverDelegate() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The two receivers run independently on the same intent; both, one or neither run
                // depending on which configs are present.
                if (adjustConfig != null) {
                    new AdjustReferrerReceiver().onReceive(context, intent);
                }

                if (fyberConfig != null) {
                    new com.fyber.receivers.InstallReferrerReceiver().onReceive(context, intent);
                }
            }
        };
    }
}
