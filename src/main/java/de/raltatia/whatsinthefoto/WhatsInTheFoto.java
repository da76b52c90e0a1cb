/*
 * The process-wide Application: on creation it builds the dependency graph around itself,
 * publishes it through Components, injects its own fields, then starts crash tracking, MoPub's
 * activity callbacks and the process-lifecycle import trigger. It also reads the player's level
 * once at start and answers config, SKU registry, version and connectivity questions for the rest
 * of the app. Both the static instance and the component exist only after onCreate has run.
 */
package de.raltatia.whatsinthefoto;

import android.app.Application;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.ProcessLifecycleOwner;

import de.raltatia.whatsinthefoto.ads.impl.MopubInit;
import de.raltatia.whatsinthefoto.billing.DefaultSkuRegistry;
import de.raltatia.whatsinthefoto.billing.SkuRegistry;
import de.raltatia.whatsinthefoto.component.ApplicationComponent;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.component.DaggerApplicationComponent;
import de.raltatia.whatsinthefoto.daily.importer.ProcessLifecycleImportTrigger;
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker;
import de.raltatia.whatsinthefoto.tracking.TrackingPreferences;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

public class WhatsInTheFoto extends Application
{
	/**
	 * Set in onCreate; null before then.
	 */
	public static WhatsInTheFoto instance;

	@Inject
	Provider<AppStartDb> startDb;

	@Inject
	TrackingPreferences trackingPreferences;

	@Inject
	ProcessLifecycleImportTrigger importTrigger;

	@Inject
	MopubInit mopubInit;

	private final AppConfig appConfig = new AppConfigEs();

	private final SkuRegistry skuRegistry = new DefaultSkuRegistry();

	/**
	 * 1 until onCreate reads the stored level; afterwards it stays fixed for the life of the
	 * process.
	 */
	private int startLevel = 1;

	public static WhatsInTheFoto getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set first, so getInstance() works from here on, also during the injection below.
		instance = this;
		final ApplicationComponent component = DaggerApplicationComponent.builder()
				.applicationModule( new ApplicationModule( this ) )
				.build();
		// Published before inject, so the component is in place for any code that runs during
		// injection.
		Components.applicationComponent = component;
		// Fills startDb, trackingPreferences, importTrigger and mopubInit; every line below reads
		// one of them, so none can move above this call.
		component.inject( this );
		CrashlyticsErrorTracker.INSTANCE.initialize( trackingPreferences );
		registerActivityLifecycleCallbacks( mopubInit );
		// Read once; later level changes don't update startLevel.
		startLevel = startDb.get().level();
		ProcessLifecycleOwner.get().getLifecycle().addObserver( importTrigger );
	}

	public AppConfig getAppConfig()
	{
		return appConfig;
	}

	public SkuRegistry getSkuRegistry()
	{
		return skuRegistry;
	}

	/** The locale of the app's language (the "app-language" locale), e.g. for month names. */
	public Locale getLocaleFromAppLanguage()
	{
		return appConfig.locale();
	}

	public Provider<AppStartDb> getStartDb()
	{
		return startDb;
	}

	/**
	 * The level the player was at when the app started.
	 */
	public int getStartLevel()
	{
		return startLevel;
	}

	public String getVersionName()
	{
		try
		{
			return getPackageManager().getPackageInfo( getPackageName(), 0 ).versionName;
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			// The app's own package not being found gives an empty name instead of an exception.
			return "";
		}
	}

	public boolean isOnline()
	{
		final ConnectivityManager connectivity = (ConnectivityManager) getSystemService( CONNECTIVITY_SERVICE );
		// A missing connectivity service and no active network both count as offline.
		final NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
