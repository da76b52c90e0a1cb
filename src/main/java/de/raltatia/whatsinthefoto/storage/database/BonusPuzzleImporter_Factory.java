/*
 * Creates BonusPuzzleImporter instances for Dagger: get() asks each of the three providers for a
 * value on every call and passes them straight to the constructor. Whether the database adapter,
 * flavor config and tracker are shared therefore depends only on the providers' own scopes. The
 * asserts reject null providers only when assertions are enabled at runtime.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class BonusPuzzleImporter_Factory implements Factory<BonusPuzzleImporter> {
  private final Provider<DatabaseAdapter> daProvider;

  private final Provider<FlavorConfig> fcProvider;

  private final Provider<Tracker> trackerProvider;

  public BonusPuzzleImporter_Factory(
      Provider<DatabaseAdapter> daProvider,
      Provider<FlavorConfig> fcProvider,
      Provider<Tracker> trackerProvider) {
    assert daProvider != null;
    this.daProvider = daProvider;
    assert fcProvider != null;
    this.fcProvider = fcProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BonusPuzzleImporter get() {
    return new BonusPuzzleImporter(daProvider.get(), fcProvider.get(), trackerProvider.get());
  }

  public static Factory<BonusPuzzleImporter> create(
      Provider<DatabaseAdapter> daProvider,
      Provider<FlavorConfig> fcProvider,
      Provider<Tracker> trackerProvider) {
    return new BonusPuzzleImporter_Factory(daProvider, fcProvider, trackerProvider);
  }
}
