/*
 * Process-wide singleton that wires the cross-promotion library together. init() builds it once
 * from a CpsConfiguration, creating the request factory, repository and image loader, and then
 * starts two asynchronous jobs. The first loads the stored installed-app ids, asks the server for
 * all apps and replaces those ids after probing the PackageManager for each package. The second
 * fetches the advertising id in the background and stores it in onPostExecute. Views and
 * activities reach it through getInstance(), which throws until init() has run, and use it for
 * user info, localized strings, launching links with tracking parameters and opening the library's
 * activities.
 */
package com.seltarex.cps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.android.volley.VolleyError;
import com.seltarex.cps.internal.AppDto;
import com.seltarex.cps.internal.CpsActivity;
import com.seltarex.cps.internal.CpsCache;
import com.seltarex.cps.internal.CpsImageLoader;
import com.seltarex.cps.internal.CpsRepository;
import com.seltarex.cps.internal.L;
import com.seltarex.cps.internal.Preferences;
import com.seltarex.cps.internal.Util;
import com.seltarex.cps.internal.request.CpsAllAppsResult;
import com.seltarex.cps.internal.request.CpsRequestFactory;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import de.raltatia.photon.requestvolley.ApiRequest;
import de.raltatia.photon.requestvolley.RequestListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Controller class, which enables basic interaction with app<br>
 * <br>
 * Initialization Flow<br>
 * 1. CpsController.init(CpsConfiguration)<br>
 * 2. CpsController.getInstance()<br>
 *
 */
public class CpsController {

    private static final String VERSION = "2.4";

    /**
     * Library feature names that getFeatures() always reports ahead of client features.
     */
    private static final String[] FEATURES = new String[] {
            "fullScreen",
            "emptyLink"
    };

    /**
     * Static, so features can be registered before or without init(); the HashSet drops
     * duplicates.
     */
    private static final Set<String> clientFeatures = new HashSet<>();

    /**
     * keys for getString()
     */
    public static final String STRING_MORE_BAR = "more_bar";
    public static final String STRING_MORE_INFO = "more_info";
    public static final String STRING_APP_OF_THE_DAY = "app_ot_day";
    public static final String STRING_FINDER_TITLE = "finder_title";
    public static final String STRING_POPULAR = "popular";
    public static final String STRING_BACK = "back";
    public static final String STRING_CLOSE = "close";
    public static final String STRING_TIPPS = "tipps";

    public static final String STRING_RATING_SUM = "cps_rating_sum";

    /**
     * Assigned once in init(); nothing in this class resets it.
     */
    private static CpsController instance;

    private CpsConfiguration config;
    private CpsRequestFactory requestFactory;
    private CpsRepository repository;
    /**
     * Starts as a fresh CpsUserInfo, so getUserInfo() returns a non-null object before setUserInfo
     * is ever called.
     */
    private CpsUserInfo userInfo = new CpsUserInfo();
    private CpsImageLoader cpsImageLoader;
    /**
     * Null until setStrings is called; getString then returns keys unchanged.
     */
    private Map<String, String> strings;
    /**
     * Replaced from a network callback, so access goes through the synchronized accessors.
     */
    private ArrayList<Integer> installedAppIds;
    /**
     * Null until the background lookup succeeds, and it stays null if that lookup fails.
     */
    private String advertiserId;

    public static String getVersion() {
        return VERSION;
    }

    /**
     * @return names of the features of this library plus the registered client features
     */
    public static String[] getFeatures() {
        // Example: with "x" registered this returns fullScreen, emptyLink, x; client features
        // follow HashSet iteration order, not registration order.
        List<String> features = new ArrayList<>(Arrays.asList(FEATURES));
        features.addAll(clientFeatures);
        return features.toArray(new String[features.size()]);
    }

    /**
     * registers a client (== app) feature
     * @param feature any of your features (just an info)
     */
    public static void registerClientFeature(String feature) {
        clientFeatures.add(feature);
    }

    /**
     * returns true if init() was called already
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * returns the controller to be used in the app (for cps interaction)
     * - you must call init() before using getInstance() anywhere!
     * @throws IllegalStateException if init was not called yet
     */
    public static CpsController getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CpsController not initialized, " +
                    "please call CpsController.init() in your entry points onCreate()");
        }
        return instance;
    }

    /**
     * needs to be called before getInstance(), should occur in your entry points (e.g. Activity)
     * onCreate() method, in which the app checks for installed apps
     * (to show registered state, etc)
     */
    public static void init(CpsConfiguration config) {
        // Later calls are ignored, so the first configuration stays in effect.
        if (instance == null) {
            instance = new CpsController(config);
            // The instance must be assigned before loadAdvertiserId runs, because the background
            // task reads instance.getConfiguration().
            instance.initializeInstalledAppIds(config.getApplicationContext());
            loadAdvertiserId();
        }
    }

    private static void loadAdvertiserId() {
        Util.execute(new AsyncTask<Void, Object, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // Any of the three caught exceptions, or a null info, yields null; onPostExecute
                // ignores null and keeps the previous id.
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient
                            .getAdvertisingIdInfo(instance.getConfiguration()
                                    .getApplicationContext());
                    if (adInfo != null) {
                        return adInfo.getId();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    instance.setAdvertiserId(result);
                }
            }

        }, new Void[0]);
    }

    public static String getUniqueDeviceId(Context context) {
        // Delegates to Preferences on each call; no value is cached here.
        return new Preferences(context).getUUID();
    }

    public static int getAndroidApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    private CpsController(CpsConfiguration config) {
        this.config = config;
        requestFactory = new CpsRequestFactory(config);
        repository = new CpsRepository();
        cpsImageLoader = new CpsImageLoader(config.getApplicationContext());
    }

    private void initializeInstalledAppIds(Context context) {
        // The stored ids are usable at once; the refresh overwrites them only on an ok response
        // with a non-null app list.
        installedAppIds = new Preferences(context).getStoredInstalledIds();
        refreshInstalledAppIds(context);
    }

    private void refreshInstalledAppIds(final Context context) {
        ApiRequest<CpsAllAppsResult> request = requestFactory
                .createAllAppsRequest(new RequestListener<CpsAllAppsResult>() {

                    @Override
                    public void onResponse(CpsAllAppsResult response) {
                        if (response.isOk()) {
                            ArrayList<CpsAllAppsResult.AppInfoDto> availableApps = response
                                    .getApps();
                            if (availableApps != null) {
                                checkInstalledApps(context, availableApps);
                            }
                        }
                    }

                    // Errors are ignored, so the stored ids remain in use.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        request.execute();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which skips
     * its id; null or empty package names are skipped too. Example: apps A (installed), B (not
     * installed) and C (empty name) yield only A's id.
     */
    protected void checkInstalledApps(Context context,
            ArrayList<CpsAllAppsResult.AppInfoDto> availableApps) {
        PackageManager pm = context.getPackageManager();
        ArrayList<Integer> installedAppIds = new ArrayList<>(
                availableApps.size());

        for (CpsAllAppsResult.AppInfoDto appInfo : availableApps) {
            try {
                String packageName = appInfo.getPackageName();
                if (packageName != null && !"".equals(packageName)) {
                    pm.getPackageInfo(packageName, 0);
                    installedAppIds.add(appInfo.getId());
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        // The ids are persisted and replace the in-memory list, even when the list is empty.
        setInstalledAppIds(context, installedAppIds);
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public CpsUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CpsUserInfo userInfo) {
        // The cache is cleared only when the new value differs by equals() from a non-null current
        // value, so setting an equal object keeps cached results.
        if(this.userInfo != null && !this.userInfo.equals(userInfo)) {
            // if we change the userInfo, we must empty the CpsCache
            CpsCache.getInstance().clear();
        }
        this.userInfo = userInfo;
    }

    public CpsRepository getRepository() {
        return repository;
    }

    public CpsRequestFactory getRequestFactory() {
        return requestFactory;
    }

    public CpsConfiguration getConfiguration() {
        return config;
    }

    /**
     * opens the link in a browser like activity
     *
     * @param androidUrl
     *            getAndroidLink() from the AppDto
     * @param appId
     *            the internal app id, used for the tracking parameters
     */
    public void startCpsIntent(Context context, String androidUrl, int appId) {
        // A null link is logged and nothing is launched.
        if (androidUrl == null) {
            L.e("androidLink can not be null");
            return;
        }
        // A missing handler for ACTION_VIEW is logged, not rethrown.
        String trackedUrl = addTrackingParameters(androidUrl, appId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(trackedUrl));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e("activity (browser?) not found", e);
        }
    }

    /**
     * Appends the two per-app view counters read from Preferences. Example: a link ending in
     * "?x=1" with counts 2 and 0 becomes "?x=1&interstitialViews=2&appOfTheDayViews=0".
     */
    private String addTrackingParameters(String androidUrl, int appId) {
        Preferences prefs = new Preferences(config.getApplicationContext());
        int interstitialViews = prefs.getInterstitialViews(appId);
        int aotdViews = prefs.getAppOfTheDayViews(appId);
        String trackedUrl = androidUrl;
        trackedUrl += "&interstitialViews=" + interstitialViews;
        trackedUrl += "&appOfTheDayViews=" + aotdViews;
        return trackedUrl;
    }

    public String getString(String name) {
        // An unknown key returns itself; for example, getString("back") gives "back" when no
        // strings were set.
        return strings != null && strings.containsKey(name) ? strings.get(name) : name;
    }

    public void setStrings(Map<String, String> strings) {
        this.strings = strings;
    }

    /**
     * Synchronized together with the getter, so readers see either the old list or the fully
     * replaced one; the getter returns the list reference itself.
     */
    private synchronized void setInstalledAppIds(Context context,
            ArrayList<Integer> installedAppIds) {
        new Preferences(context).storeInstalledIds(installedAppIds);
        this.installedAppIds = installedAppIds;
    }

    public synchronized ArrayList<Integer> getInstalledAppIds() {
        return installedAppIds;
    }

    public static void startDetailsActivity(Context context, AppDto dto) {
        CpsActivity.startAppDetails(context, dto);
    }

    /**
     * These package-private launchers serve views in this package, such as CpsBarView's "more"
     * label.
     */
    static void startListActivity(Context context) {
        CpsActivity.startList(context);
    }

    static void startInterstitialActivity(Activity context, AppDto interstitialApp, int requestCodeForOnActivityResult) {
        CpsActivity.startInterstitial(context, interstitialApp, requestCodeForOnActivityResult);
    }

    static void startAppOfTheDay(Activity context, AppDto appOfTheDay) {
        CpsActivity.startAppOfTheDay(context, appOfTheDay);
    }

    public CpsImageLoader getCpsImageLoader() {
        return cpsImageLoader;
    }

}
