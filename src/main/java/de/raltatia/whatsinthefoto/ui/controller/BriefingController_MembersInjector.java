/*
 * Holds six providers and, on request, copies one value from each into the matching field of a
 * BriefingController instance: tracking, settings, local and remote version info, database and
 * event storage. A caller first builds the injector through create or the constructor, then calls
 * injectMembers on each instance. The static inject methods set a single field each and skip the
 * null check on the instance. Nothing is cached between calls, so every injection asks the
 * providers again.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.content.LocalVersionInfo;
import de.raltatia.whatsinthefoto.remote.RemoteVersionInfoLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class BriefingController_MembersInjector implements MembersInjector<BriefingController> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<LocalVersionInfo> localInfoProvider;

  private final Provider<RemoteVersionInfoLoader> remoterInfoLoaderProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  public BriefingController_MembersInjector(
      Provider<Tracker> trackerProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<LocalVersionInfo> localInfoProvider,
      Provider<RemoteVersionInfoLoader> remoterInfoLoaderProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventAdapterProvider) {  
    // The asserts only run when the JVM has assertions enabled; without them a null provider is
    // stored here and fails later, with a NullPointerException at its first get().
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert localInfoProvider != null;
    this.localInfoProvider = localInfoProvider;
    assert remoterInfoLoaderProvider != null;
    this.remoterInfoLoaderProvider = remoterInfoLoaderProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
  }

  /**
   * Static factory that only forwards its six providers to the constructor in the same order and
   * returns the result as the MembersInjector interface.
   */
  public static MembersInjector<BriefingController> create(
      Provider<Tracker> trackerProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<LocalVersionInfo> localInfoProvider,
      Provider<RemoteVersionInfoLoader> remoterInfoLoaderProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventAdapterProvider) {  
      return new BriefingController_MembersInjector(
      trackerProvider, settingsProvider, localInfoProvider, remoterInfoLoaderProvider, dbProvider, eventAdapterProvider);
  }

  @Override
  public void injectMembers(BriefingController instance) {  
  // The instance is checked before any provider is touched, so a null instance never triggers a
  // provider's get().
  if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
    // Fields are filled in a fixed order: tracker, settings, local info, remote loader, database,
    // event adapter; if one get() throws, the fields before it are already set and the later ones
    // stay untouched.
    instance.tracker = trackerProvider.get();    instance.settings = settingsProvider.get();    instance.localInfo = localInfoProvider.get();    instance.remoterInfoLoader = remoterInfoLoaderProvider.get();    instance.db = dbProvider.get();    instance.eventAdapter = eventAdapterProvider.get();  }
  
  /**
   * Sets only the tracker field; a null instance fails here with a NullPointerException on the
   * field access, not with the message used in injectMembers.
   */
  public static void injectTracker(BriefingController instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
  
  public static void injectSettings(BriefingController instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
  
  public static void injectLocalInfo(BriefingController instance, Provider<LocalVersionInfo> localInfoProvider) {
    instance.localInfo = localInfoProvider.get();
  }
  
  public static void injectRemoterInfoLoader(BriefingController instance, Provider<RemoteVersionInfoLoader> remoterInfoLoaderProvider) {
    instance.remoterInfoLoader = remoterInfoLoaderProvider.get();
  }
  
  public static void injectDb(BriefingController instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }
  
  public static void injectEventAdapter(BriefingController instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }
}
