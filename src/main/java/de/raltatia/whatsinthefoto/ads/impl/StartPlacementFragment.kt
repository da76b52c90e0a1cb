/*
 * Shows a native ad loaded through MoPub inside a dialog fragment, with Facebook, Google Play
 * Services and MoPub static renderers each inflating their own layout. The host activity
 * implements StartPlacementLaunchProvider and owns a Launch that holds the loaded ad, its load
 * time, the last show time and the request flags. Launch.showStartPlacement either adds the
 * fragment at once for a cached ad still within its lifetime, or starts a request whose load
 * callback stores the ad and adds the fragment. The fragment's onCreate reads the ad back from the
 * activity's Launch and builds its view, and every dismissal destroys that ad, so each ad is shown
 * at most once.
 */
package de.raltatia.whatsinthefoto.ads.impl

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.facebook.ads.AdSettings
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ads.CustomEventClassName

import java.util.EnumSet

class StartPlacementFragment : DialogFragment() {
    private val adModule: IAdModule by lazy { AdComponent.adModule }

    /**
     * Set only when onCreate finds an ad; onCreateDialog checks isInitialized before using it.
     */
    private lateinit var rootView: View

    /**
     * Allowing state loss lets this run from the asynchronous load callback without throwing after
     * the activity saved its state; the tag is what showStartPlacement looks up to avoid adding a
     * second copy.
     */
    fun showAllowingStateLoss(activity: FragmentActivity) {
        activity.supportFragmentManager.beginTransaction()
                .add(this, "startPlacement")
                .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity

        // The fragment gets its ad only through the host activity, so any other host closes it at
        // once.
        if (activity !is StartPlacementLaunchProvider) {
            dismissAllowingStateLoss()
            return
        }

        val nativeAd = activity.startPlacementLaunch().nativeAd()
        // With no ad held, for instance after a dismiss destroyed it, there is nothing to render.
        if (nativeAd == null) {
            dismissAllowingStateLoss()
            return
        }

        rootView = createView(nativeAd, activity)
    }

    /**
     * Runs for each way of closing, including the click listeners from createView; destroying the
     * ad also resets its timestamp, so the next showStartPlacement requests a new one.
     */
    override fun onDismiss(dialog: DialogInterface) {
        adModule.playDismissSound()

        (activity as? StartPlacementLaunchProvider)?.startPlacementLaunch()?.destroyNativeAd()

        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreate bailed out without a view, so a default dialog is returned; that fragment is
        // already being dismissed.
        if (!::rootView.isInitialized) {
            return super.onCreateDialog(savedInstanceState)
        }

        val dialog = AlertDialog.Builder(
                activity!!, R.style.App_Dialog_StartPlacement)
                .setView(rootView)
                .create()

        return dialog
    }

    /**
     * The renderer picked for the ad's network inflates one of the three layouts, so every such
     * layout must contain viewPort, btnClose, bg and google_advertiser_label: those lookups are
     * used without null checks.
     */
    private fun createView(nativeAd: NativeAd, context: Context): View {
        val adView = nativeAd.createAdView(context, null)
        nativeAd.prepare(adView)
        nativeAd.renderAdView(adView)

        val adIconImage = adView.findViewById<View>(R.id.native_ad_icon_image) as? ImageView
        // INVISIBLE rather than GONE keeps the icon's space in the layout when the ad has no icon.
        if (adIconImage?.drawable == null) {
            adIconImage?.visibility = View.INVISIBLE
        }

        // One listener for the whole ad view, the view port and the close button: each tap plays
        // the sound and closes the dialog.
        val onClick = View.OnClickListener {
            adModule.playClickSound()
            dismissAllowingStateLoss()
        }

        adView.setOnClickListener(onClick)
        adView.findViewById<View>(R.id.viewPort).setOnClickListener(onClick)
        adView.findViewById<View>(R.id.btnClose).setOnClickListener(onClick)
        // An empty listener makes bg consume its taps, so touches there do not fall through to the
        // ad view's closing listener.
        adView.findViewById<View>(R.id.bg).setOnClickListener { }

        adView.findViewById<View>(R.id.google_advertiser_label).setOnClickListener(null)

        return adView
    }

    /**
     * nativeAd returns the held ad or null; destroyNativeAd releases it and clears the holder.
     */
    interface NativeAdProvider {
        fun nativeAd(): NativeAd?

        fun destroyNativeAd()
    }

    interface StartPlacementLaunchProvider {
        fun startPlacementLaunch(): Launch
    }

    /**
     * One instance per host activity; the fragment and the load callbacks all read and write this
     * same state.
     */
    class Launch : NativeAdProvider {
        private var nativeAd: NativeAd? = null
        private var loadedTimestamp = 0L
        private val adModule: IAdModule by lazy { AdComponent.adModule }

        /**
         * Starts at 0, so the first call always passes the one-hour pause check.
         */
        internal var lastImpressionTimestamp = 0L
        internal var isRunningRequest = false
        /**
         * Reset to false before each request; when true at load time the ad is stored but not
         * shown, and a later call within TTL_MILLIS shows it from cache.
         */
        internal var skip = false

        fun setNativeAd(value: NativeAd?) {
            this.nativeAd = value
            // A null value resets the time to 0, making the cached ad's age larger than
            // TTL_MILLIS.
            this.loadedTimestamp = if (value != null) System.currentTimeMillis() else 0L
        }

        override fun nativeAd() = nativeAd

        override fun destroyNativeAd() {
            nativeAd?.destroy()
            setNativeAd(null)
        }

        fun skip() {
            skip = true
        }

        @Synchronized
        fun <T> showStartPlacement(activity: T, mopubInit: MopubInit) where T: FragmentActivity, T : StartPlacementLaunchProvider {

            // Any one of these ends the call silently: a request in flight, a show less than an
            // hour ago (shown 20 minutes ago gives 20 min < 60 min), ads not allowed, offline, the
            // fragment already added, or MoPub not initialised.
            if (isRunningRequest
                    || System.currentTimeMillis() - lastImpressionTimestamp < PAUSE_AFTER_IMPRESSION_MILLIS
                    || !adModule.mayShowAds()
                    || !adModule.isOnline()
                    || activity.supportFragmentManager.findFragmentByTag("startPlacement") != null
                    || !mopubInit.initialized) {
                return
            }

            // In test mode the device hash stored in the "FBAdPrefs" preferences is registered as
            // the only Facebook test device.
            if (adModule.adUnitStartPlacement().isTestMode) {
                AdSettings.clearTestDevices()
                AdSettings.addTestDevice(activity.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE).getString("deviceIdHash", ""))
            }

            val startPlacementFragment = StartPlacementFragment()
            val adAgeMillis = System.currentTimeMillis() - loadedTimestamp

            // A cached ad loaded 10 minutes ago passes (10 < 30) and is shown without a request;
            // this path does not update lastImpressionTimestamp.
            if (nativeAd != null && adAgeMillis < TTL_MILLIS) {
                startPlacementFragment.showAllowingStateLoss(activity)
            } else {
                skip = false
                requestNativeAd(activity, startPlacementFragment)
            }
        }

        private fun requestNativeAd(activity: FragmentActivity, startPlacementFragment: StartPlacementFragment) {
            try {
                val nativeAd = MoPubNative(
                        activity,
                        adModule.adUnitStartPlacement().id,
                        object : MoPubNative.MoPubNativeNetworkListener {
                            override fun onNativeLoad(nativeAd: NativeAd) {
                                adModule.tracker().logStartPlacementFill()
                                adModule.adLog().logStartPlacementLoaded(CustomEventClassName.fromNativeAd(nativeAd))

                                nativeAd.setMoPubNativeEventListener(object : NativeAd.MoPubNativeEventListener {
                                    override fun onImpression(view: View) {
                                        adModule.adLog().logStartPlacementShown(CustomEventClassName.fromNativeAd(nativeAd))
                                        adModule.tracker().logStartPlacementImpression()
                                    }

                                    override fun onClick(view: View) {
                                        adModule.playClickSound()
                                        adModule.tracker().logStartPlacementClick()
                                    }
                                })

                                Log.d("NativeAdLoaded", nativeAd.toString())

                                // The previous ad, if any, is destroyed before the new one
                                // replaces it.
                                destroyNativeAd()
                                setNativeAd(nativeAd)

                                // The pause timer starts when the fragment is added, not when the
                                // onImpression callback fires.
                                if (!skip) {
                                    startPlacementFragment.showAllowingStateLoss(activity)
                                    lastImpressionTimestamp = System.currentTimeMillis()
                                }

                                isRunningRequest = false
                            }

                            override fun onNativeFail(errorCode: NativeErrorCode) {
                                // fragmentManager is non-null only once the fragment has been
                                // added, so an unattached fragment is not dismissed.
                                if (startPlacementFragment.fragmentManager != null) {
                                    startPlacementFragment.dismissAllowingStateLoss()
                                }

                                // Only no-fill errors are counted; any other error just clears the
                                // request flag.
                                if (errorCode == NativeErrorCode.NETWORK_NO_FILL) {
                                    adModule.tracker().logStartPlacementNoFill()
                                }

                                isRunningRequest = false
                            }
                        })

                nativeAd.registerAdRenderer(facebookAdRenderer())
                nativeAd.registerAdRenderer(googlePlayServicesAdRenderer())
                nativeAd.registerAdRenderer(moPubStaticNativeAdRenderer())
                nativeAd.makeRequest(RequestParameters.Builder().desiredAssets(EnumSet.of(
                        RequestParameters.NativeAdAsset.TITLE,
                        RequestParameters.NativeAdAsset.TEXT,
                        RequestParameters.NativeAdAsset.ICON_IMAGE,
                        RequestParameters.NativeAdAsset.MAIN_IMAGE,
                        RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT)).build())

                adModule.tracker().logStartPlacementRequest()

                // Set only after makeRequest returns; if anything above throws, the flag stays
                // false and the exception is logged, so a later call can try again.
                isRunningRequest = true
            } catch (e: Exception) {
                adModule.tracker().logException(e)
            }
        }

        private fun moPubStaticNativeAdRenderer() = MoPubStaticNativeAdRenderer(
                ViewBinder.Builder(R.layout.fragment_start_placement)
                        .mainImageId(R.id.native_ad_main_image)
                        .iconImageId(R.id.native_ad_icon_image)
                        .titleId(R.id.native_ad_title)
                        .textId(R.id.native_ad_text)
                        .callToActionId(R.id.btnCallToAction)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                        .build())

        private fun googlePlayServicesAdRenderer() = GooglePlayServicesAdRenderer(
                MediaViewBinder.Builder(R.layout.fragment_admob_start_placement)
                        .mediaLayoutId(R.id.native_ad_media_view)
                        .callToActionId(R.id.btnCallToAction)
                        .iconImageId(R.id.native_ad_icon_image)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                        .textId(R.id.native_ad_text)
                        .titleId(R.id.native_ad_title)
                        .build())

        private fun facebookAdRenderer() = FacebookAdRenderer(
                FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.fragment_fb_start_placement)
                        .mediaViewId(R.id.native_ad_media_view)
                        .adIconViewId(R.id.native_ad_icon_view)
                        .titleId(R.id.native_ad_title)
                        .advertiserNameId(R.id.native_ad_title)
                        .textId(R.id.native_ad_text)
                        .callToActionId(R.id.btnCallToAction)
                        .adChoicesRelativeLayoutId(R.id.native_ad_choices_layout)
                        .build())

        companion object {
            // One hour between shows, and a cached ad is treated as valid for 30 minutes after
            // loading.
            private const val PAUSE_AFTER_IMPRESSION_MILLIS = 60L * 60 * 1000
            private const val TTL_MILLIS = 30L * 60 * 1000
        }
    }
}
