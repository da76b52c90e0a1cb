/*
 * Builds a SettingsStorage for Dagger by taking the app instance from the held provider on each
 * get() call, so every call yields a new SettingsStorage.
 */
package de.raltatia.whatsinthefoto.storage.preferences;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class SettingsStorage_Factory
    implements Factory<SettingsStorage>
{
  /**
   * Source of the app object handed to each new SettingsStorage.
   */
  private final Provider<WhatsInTheFoto> appProvider;

  public SettingsStorage_Factory(Provider<WhatsInTheFoto> appProvider) {  
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public SettingsStorage get() {  
    return new SettingsStorage(appProvider.get());
  }

  public static Factory<SettingsStorage> create(Provider<WhatsInTheFoto> appProvider) {  
    return new SettingsStorage_Factory(appProvider);
  }
}
