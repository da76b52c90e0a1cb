/*
 * Starts the MoPub SDK from the first activity created while the SDK is not yet initialized,
 * acting as activity lifecycle callbacks in which every other callback does nothing. Once the SDK
 * reports completion, it sets up the personalized ad state and revokes consent where an opt-out
 * applies. It then initializes the custom event factories and marks itself initialized half a
 * second later. BannerController reads initialized to decide whether it may load.
 */
package de.raltatia.whatsinthefoto.ads.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler

import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.common.logging.MoPubLog
import com.mopub.common.privacy.ConsentStatus
import com.mopub.mobileads.SelectedAds

import de.raltatia.whatsinthefoto.ads.CustomEventFactoriesInitializer
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences

class MopubInit(private val adUnit: AdUnit,
                internal val settingsPreferences: SettingsPreferences,
                internal val tracker: IAdTracker,
                internal val selectedAds: SelectedAds?
) : Application.ActivityLifecycleCallbacks {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, and
     * that is where the delayed flag update runs.
     */
    internal val handler = Handler()
    var initialized = false
        private set

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (MoPub.isSdkInitialized()) return

        val sdkConfiguration = SdkConfiguration.Builder(adUnit.id)
                .withLogLevel(MoPubLog.LogLevel.NONE)
                .build()
        MoPub.initializeSdk(activity, sdkConfiguration, object : SdkInitializationListener {
            override fun onInitializationFinished() {
                // The !! throws if MoPub has no personal information manager at this point; an
                // unknown gdprApplies counts as false.
                val personalInformationManager = MoPub.getPersonalInformationManager()!!
                PersonalizedAds.initialize(personalInformationManager.gdprApplies() ?: false, settingsPreferences.ccpaOptOut, tracker)

                if (PersonalizedAds.optOutApplies()) {
                    val consentStatus = personalInformationManager.personalInfoConsentStatus
                    // Consent already refused explicitly or through do-not-track is left as is;
                    // any other status is revoked, and a CCPA opt-out first forces GDPR to apply.
                    if (consentStatus != ConsentStatus.EXPLICIT_NO && consentStatus != ConsentStatus.DNT) {
                        if (PersonalizedAds.ccpaOptOut()) {
                            personalInformationManager.forceGdprApplies()
                        }
                        personalInformationManager.revokeConsent()
                    }
                }

                CustomEventFactoriesInitializer.init(selectedAds)

                // initialized flips only 500 ms after setup, so a prepare call in that window
                // still skips loading.
                handler.postDelayed({ initialized = true }, 500)
            }
        })
    }
}
