/*
 * Builds a SoundAdapter for dependency injection from four providers. The constructor stores the
 * providers. get resolves each one at call time and passes the results to the SoundAdapter
 * constructor. create is a static shorthand for the constructor.
 */
package de.raltatia.whatsinthefoto.media;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class SoundAdapter_Factory implements Factory<SoundAdapter> {
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<SettingsStorage> settingsProvider;
  private final Provider<EventAssetLoader> assetLoaderProvider;
  private final Provider<EventAdapter> eventAdapterProvider;

  public SoundAdapter_Factory(Provider<WhatsInTheFoto> appProvider, Provider<SettingsStorage> settingsProvider, Provider<EventAssetLoader> assetLoaderProvider, Provider<EventAdapter> eventAdapterProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
  }

  /**
   * Does not cache: each call constructs a new SoundAdapter, which subscribes again and starts its
   * own preload.
   */
  @Override
  public SoundAdapter get() {  
    return new SoundAdapter(appProvider.get(), settingsProvider.get(), assetLoaderProvider.get(), eventAdapterProvider.get());
  }

  public static Factory<SoundAdapter> create(Provider<WhatsInTheFoto> appProvider, Provider<SettingsStorage> settingsProvider, Provider<EventAssetLoader> assetLoaderProvider, Provider<EventAdapter> eventAdapterProvider) {  
    return new SoundAdapter_Factory(appProvider, settingsProvider, assetLoaderProvider, eventAdapterProvider);
  }
}
