/*
 * Fills a ShopFragment's injected fields, the sound adapter and the settings storage, from the two
 * providers passed at construction.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<SettingsStorage> settingsProvider;

  public ShopFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider, Provider<SettingsStorage> settingsProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails when get is first called on it.
    assert soundProvider != null;
    this.soundProvider = soundProvider;  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ShopFragment> create(
      Provider<SoundAdapter> soundProvider, Provider<SettingsStorage> settingsProvider) {  
      return new ShopFragment_MembersInjector(soundProvider, settingsProvider);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(ShopFragment instance) {  
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on both providers again, so whether instances are shared depends on
    // each provider.
    instance.sound = soundProvider.get();  
    instance.settings = settingsProvider.get();
  }
  
  /**
   * Sets only the settings field and leaves sound as it was.
   */
  public static void injectSettings(
      ShopFragment instance, Provider<SettingsStorage> settingsProvider) {  
    instance.settings = settingsProvider.get();
  }
}
