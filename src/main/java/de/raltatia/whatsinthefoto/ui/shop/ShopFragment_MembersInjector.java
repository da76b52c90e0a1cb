/*
 * Dagger members injector for ShopFragment that fills seven fields, each from its own provider.
 * Unlike the activity injectors, it has no shared base step. injectMembers calls this class's
 * static inject methods one by one, in the constructor's order, getting one value from each
 * provider per call. Each static method writes one package-visible field and can be called alone.
 */
package de.raltatia.whatsinthefoto.ui.shop;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall;
import de.raltatia.whatsinthefoto.ads.impl.AdjoePreferences;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;

import javax.inject.Provider;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<SoundAdapter> soundProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  /**
   * Boxed provider for a value that the inject method takes as a primitive.
   */
  private final Provider<Boolean> adjoeRemotelyEnabledProvider;

  private final Provider<AdjoePreferences> adjoePreferencesProvider;

  private final Provider<AdjoeOfferwall> adjoeOfferwallProvider;

  /**
   * Provides a ShopTracker, which ShopTracker_Factory can build from a general Tracker.
   */
  private final Provider<ShopTracker> trackerProvider;

  public ShopFragment_MembersInjector(Provider<SettingsPreferences> settingsProvider,
      Provider<SoundAdapter> soundProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<Boolean> adjoeRemotelyEnabledProvider,
      Provider<AdjoePreferences> adjoePreferencesProvider,
      Provider<AdjoeOfferwall> adjoeOfferwallProvider,
      Provider<ShopTracker> trackerProvider) {
    this.settingsProvider = settingsProvider;
    this.soundProvider = soundProvider;
    this.dbProvider = dbProvider;
    this.adjoeRemotelyEnabledProvider = adjoeRemotelyEnabledProvider;
    this.adjoePreferencesProvider = adjoePreferencesProvider;
    this.adjoeOfferwallProvider = adjoeOfferwallProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ShopFragment> create(Provider<SettingsPreferences> settingsProvider,
      Provider<SoundAdapter> soundProvider, Provider<DatabaseAdapter> dbProvider,
      Provider<Boolean> adjoeRemotelyEnabledProvider,
      Provider<AdjoePreferences> adjoePreferencesProvider,
      Provider<AdjoeOfferwall> adjoeOfferwallProvider,
      Provider<ShopTracker> trackerProvider) {
    return new ShopFragment_MembersInjector(settingsProvider, soundProvider, dbProvider, adjoeRemotelyEnabledProvider, adjoePreferencesProvider, adjoeOfferwallProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    // The order mirrors the constructor. A provider exception stops the sequence and leaves the
    // later fields unset.
    injectSettings(instance, settingsProvider.get());
    injectSound(instance, soundProvider.get());
    injectDb(instance, dbProvider.get());
    // A null Boolean from the provider would throw NullPointerException here during unboxing,
    // before the last three fields are set.
    injectAdjoeRemotelyEnabled(instance, adjoeRemotelyEnabledProvider.get());
    injectAdjoePreferences(instance, adjoePreferencesProvider.get());
    injectAdjoeOfferwall(instance, adjoeOfferwallProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Overwrites any earlier value. Nothing here guards against a second injection.
   */
  public static void injectSettings(ShopFragment instance, SettingsPreferences settings) {
    instance.settings = settings;
  }

  public static void injectSound(ShopFragment instance, SoundAdapter sound) {
    instance.sound = sound;
  }

  public static void injectDb(ShopFragment instance, DatabaseAdapter db) {
    instance.db = db;
  }

  /**
   * Takes a primitive boolean, so a caller holding a Boolean unboxes it before this method runs.
   */
  public static void injectAdjoeRemotelyEnabled(ShopFragment instance,
      boolean adjoeRemotelyEnabled) {
    instance.adjoeRemotelyEnabled = adjoeRemotelyEnabled;
  }

  public static void injectAdjoePreferences(ShopFragment instance,
      AdjoePreferences adjoePreferences) {
    instance.adjoePreferences = adjoePreferences;
  }

  public static void injectAdjoeOfferwall(ShopFragment instance, AdjoeOfferwall adjoeOfferwall) {
    instance.adjoeOfferwall = adjoeOfferwall;
  }

  /**
   * Stores the shop-specific tracker, not the general Tracker that the activity injectors set.
   */
  public static void injectTracker(ShopFragment instance, ShopTracker tracker) {
    instance.tracker = tracker;
  }
}
