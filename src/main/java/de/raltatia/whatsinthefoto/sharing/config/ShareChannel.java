/*
 * Enumerates the share targets. Each one pairs a shortcut label, an Android package name, a
 * share-link string resource, a button drawable and a runnable that logs a share attempt. The MMS
 * entry has no fixed package, so getPackageName resolves it from the package manager on first use
 * and keeps it in a static field. The injected tracking runnables are built while the enum class
 * initializes, and each one pulls its Tracker from the application component in its constructor,
 * so that component must exist before ShareChannel is first touched.
 */
package de.raltatia.whatsinthefoto.sharing.config;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import de.raltatia.photon.core.system.Device;
import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Inject;

public enum ShareChannel {

    /**
     * Arguments in order: shortcut, package name (null where none is fixed), share-link string
     * resource, drawable resource, tracking runnable.
     */
    Facebook            ("FB",              "com.facebook.katana",  R.string.fbShareLink,               R.drawable.sel_btn_share_fb, new FacebookTrackingRunnable()),
    WhatsApp            ("WhatsApp",        "com.whatsapp",         R.string.whatsAppShareLink,         R.drawable.sel_btn_share_whatsapp, new WhatsAppTrackingRunnable()),
    FacebookMessenger   ("FbMessenger",     "com.facebook.orca",    R.string.fbMessengerShareLink,      R.drawable.sel_btn_share_fbmessenger, new FacebookMessengerTrackingRunnable()),
    Mms                 ("MMS",             null,                   R.string.androidMessageLink,        R.drawable.sel_btn_share_message, new MmsTrackingRunnable()),
    CustomShare         ("CustomShare",     null,                   R.string.customShareLink,            R.drawable.sel_btn_share_other, new CustomShareTrackingRunnable()),
	VKontakte		    ("VK",              "com.vkontakte.android",R.string.vkcomShareLink,            R.drawable.sel_btn_share_vkontakte, new VKontakteTrackingRunnable()),
    Odnoklassniki       ("Odnoklassniki",   "ru.ok.android",        R.string.okruShareLink,             R.drawable.sel_btn_share_odnoklassniki, new OdnoklassnikiTrackingRunnable()),
    /**
     * Instagram and Snapchat log nothing when their runnable runs.
     */
    Instagram           ("Instagram",       "com.instagram.android",R.string.instagramShareLink,        R.drawable.sel_btn_share_instagram, () -> { }),
    Snapchat            ("Snapchat",        "com.snapchat.android", R.string.snapchatShareLink,         R.drawable.sel_btn_share_snapchat, () -> { });


    /**
     * The shortcut is what ShareChannelConfig.toString joins with hyphens.
     */
    private final String shortcut, packageName;
    private final int shareLinkResource;
    private final int drawableResource;
    private final Runnable trackingRunnable;

    ShareChannel(String shortcut, String packageName, int shareLinkResource, int drawableResource, Runnable trackingRunnable) {
        this.shortcut = shortcut;
        this.packageName = packageName;
        this.shareLinkResource = shareLinkResource;
        this.drawableResource = drawableResource;
        this.trackingRunnable = trackingRunnable;
    }

    /**
     * Stays null while no lookup has found a package, so each call retries the lookup until it
     * returns one.
     */
    private static String mmsPackageName = null;
    public String getPackageName() {
        // Only MMS is resolved at runtime; CustomShare returns its null package as stored.
        if (this == Mms) {
            if (mmsPackageName == null) {
                mmsPackageName = getMmsPackagename();
            }
            return mmsPackageName;
        } else {
            return packageName;
        }
    }

    public int getShareLinkResource() {
        return shareLinkResource;
    }

    public Runnable getTrackingRunnable() {
        return trackingRunnable;
    }

    public String getShortcut() {
        return shortcut;
    }

    public Drawable getDrawable() {
        // Loads the drawable through the application singleton's resources on every call, with the
        // single-argument getDrawable that takes no theme.
        return WhatsInTheFoto.getInstance().getResources().getDrawable(drawableResource);
    }

    /**
     * looks up the mms package name using the PackageManager
     *
     * @return the package name of the mms app, or null if there is no mms app
     */
    private static String getMmsPackagename() {
        String mmsPackagename = null;
        WhatsInTheFoto app = WhatsInTheFoto.getInstance();

        Intent sendIntent = new Intent();
        // Below API 19 the messaging app is found by viewing the mms-sms MIME type; from API 19
        // on, by a SENDTO intent with an mmsto: URI.
        if (Build.VERSION.SDK_INT < 19) { // API 19 = Android 4.4
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("sms_body", "");
        } else {
            sendIntent.setAction(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("mmsto:"));
            sendIntent.putExtra("sms_body", "");
        }

        // When several apps handle the intent and none is the default, the package manager
        // resolves to its chooser activity instead of an app.
        final ResolveInfo resInfo = app.getPackageManager().resolveActivity(sendIntent, 0);
        // The chooser is rejected because its package is the system's, not a messaging app.
        if (resInfo != null && !resInfo.activityInfo.name.equals("com.android.internal.app.ResolverActivity")) {
            mmsPackagename = resInfo.activityInfo.packageName;
        } else if (Device.isAppInstalled(app, "com.android.mms")) { // fallback to com.android.mms
            mmsPackagename = "com.android.mms";
        }

        return mmsPackagename;
    }

    /**
     * Base for the runnables that log a share attempt; the tracker is injected in the constructor,
     * so run can use it at once.
     */
    public static abstract class TrackingRunnable implements Runnable {
        @Inject
        Tracker tracker;

        TrackingRunnable() {
            Components.getApplicationComponent().inject(this);
        }
    }

    private static class FacebookTrackingRunnable extends TrackingRunnable {
        @Override
        public void run() {
            tracker.logTryFacebookShare();
        }
    }

    private static class FacebookMessengerTrackingRunnable extends TrackingRunnable {
        @Override
        public void run() {
            tracker.logTryFacebookMessengerShare();
        }
    }

    private static class WhatsAppTrackingRunnable extends TrackingRunnable {
        @Override
        public void run() {
            tracker.logTryWhatsAppShare();
        }
    }

    private static class MmsTrackingRunnable extends TrackingRunnable {
        @Override
        public void run() {
            tracker.logTryMmsShare();
        }
    }

    private static class CustomShareTrackingRunnable extends TrackingRunnable {
        @Override
        public void run() {
            tracker.logTryCustomShare();
        }
    }

	private static class VKontakteTrackingRunnable extends TrackingRunnable {
		@Override
		public void run() {
			tracker.logTryVkShare();
		}
	}

    private static class OdnoklassnikiTrackingRunnable extends TrackingRunnable {
        @Override
        public void run() {
            tracker.logTryOdnoklassnikiShare();
        }
    }
}
