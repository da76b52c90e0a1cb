/*
 * Supplies a LegacyLottieStickerRemovalWorker with its single dependency, an EventAdapter, which
 * is taken from the stored provider each time injectMembers runs and written straight into the
 * worker's eventAdapter field.
 */
package de.raltatia.whatsinthefoto.daily.importer;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class LegacyLottieStickerRemovalWorker_MembersInjector implements MembersInjector<LegacyLottieStickerRemovalWorker> {
  private final Provider<EventAdapter> eventAdapterProvider;

  public LegacyLottieStickerRemovalWorker_MembersInjector(Provider<EventAdapter> eventAdapterProvider) {
    this.eventAdapterProvider = eventAdapterProvider;
  }

  public static MembersInjector<LegacyLottieStickerRemovalWorker> create(
      Provider<EventAdapter> eventAdapterProvider) {
    return new LegacyLottieStickerRemovalWorker_MembersInjector(eventAdapterProvider);
  }

  /**
   * Resolves the provider again on every call, so two injected workers share an EventAdapter only
   * when the binding returns the same instance.
   */
  @Override
  public void injectMembers(LegacyLottieStickerRemovalWorker instance) {
    injectEventAdapter(instance, eventAdapterProvider.get());
  }

  public static void injectEventAdapter(LegacyLottieStickerRemovalWorker instance,
      EventAdapter eventAdapter) {
    instance.eventAdapter = eventAdapter;
  }
}
