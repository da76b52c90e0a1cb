/*
 * Sets a NextEventDialogFragment's sound, loader and event adapter fields from three providers.
 * The sound field is declared on the fragment's superclass, not on the fragment. injectMembers
 * fills all three fields, fetching a new value from each provider per call. The static helpers
 * cover only the loader and the event adapter.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class NextEventDialogFragment_MembersInjector implements MembersInjector<NextEventDialogFragment> {
  private final Provider<EventAssetLoader> loaderProvider;
  private final Provider<EventAdapter> eventAdapterProvider;
  private final Provider<SoundAdapter> soundProvider;

  /**
   * The constructor takes the providers in the order sound, loader, event adapter, and create
   * forwards them in that same order. Callers must match this order, since each argument is typed
   * to its own provider.
   */
  public NextEventDialogFragment_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<EventAssetLoader> loaderProvider, Provider<EventAdapter> eventAdapterProvider) {
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
  }

  public static MembersInjector<NextEventDialogFragment> create(Provider<SoundAdapter> soundProvider,
      Provider<EventAssetLoader> loaderProvider, Provider<EventAdapter> eventAdapterProvider) {
    return
        new NextEventDialogFragment_MembersInjector(soundProvider, loaderProvider, eventAdapterProvider);
  }

  @Override
  public void injectMembers(NextEventDialogFragment instance) {
    // A null target fails here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited sound field is filled first, then the two fields the fragment declares itself.
    instance.sound = soundProvider.get();
		instance.loader = loaderProvider.get();
		instance.eventAdapter = eventAdapterProvider.get();
  }

  /**
   * Replaces only the loader field and leaves the other injected fields unchanged.
   */
  public static void injectLoader(NextEventDialogFragment instance,
      Provider<EventAssetLoader> loaderProvider) {
    instance.loader = loaderProvider.get();
		}

  public static void injectEventAdapter(NextEventDialogFragment instance,
      Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
		}
}
