/*
 * Builds a GiftingDialogViewModel from a database adapter, a gifting store and a tracker, each
 * drawn from its own Provider. get asks all three providers on every call and passes the values to
 * newInstance, so each call yields a new view model. create is a static shortcut for the
 * constructor, and newInstance lets callers that already hold the dependencies skip the providers.
 */
package de.raltatia.whatsinthefoto.gifting;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class GiftingDialogViewModel_Factory implements Factory<GiftingDialogViewModel> {
  private final Provider<DatabaseAdapter> databaseAdapterProvider;

  private final Provider<GiftingStore> giftingStoreProvider;

  private final Provider<Tracker> trackerProvider;

  public GiftingDialogViewModel_Factory(Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<GiftingStore> giftingStoreProvider, Provider<Tracker> trackerProvider) {
    this.databaseAdapterProvider = databaseAdapterProvider;
    this.giftingStoreProvider = giftingStoreProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public GiftingDialogViewModel get() {
    // The providers are queried in constructor-parameter order, and the results go straight into
    // newInstance.
    return newInstance(databaseAdapterProvider.get(), giftingStoreProvider.get(), trackerProvider.get());
  }

  public static GiftingDialogViewModel_Factory create(
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<GiftingStore> giftingStoreProvider, Provider<Tracker> trackerProvider) {
    return new GiftingDialogViewModel_Factory(databaseAdapterProvider, giftingStoreProvider, trackerProvider);
  }

  /**
   * Calls the constructor directly with the same three arguments in the same order.
   */
  public static GiftingDialogViewModel newInstance(DatabaseAdapter databaseAdapter,
      GiftingStore giftingStore, Tracker tracker) {
    return new GiftingDialogViewModel(databaseAdapter, giftingStore, tracker);
  }
}
