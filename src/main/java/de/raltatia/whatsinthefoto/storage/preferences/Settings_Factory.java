/*
 * Supplies Settings for dependency injection, building a new Settings from the provider's app on
 * every get.
 */
package de.raltatia.whatsinthefoto.storage.preferences;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class Settings_Factory implements Factory<Settings> {
  private final Provider<WhatsInTheFoto> appProvider;

  public Settings_Factory(Provider<WhatsInTheFoto> appProvider) {  
    // Only checked when Java assertions are enabled.
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public Settings get() {  
    return new Settings(
        appProvider.get());
  }

  public static Factory<Settings> create(Provider<WhatsInTheFoto> appProvider) {  
    return new Settings_Factory(appProvider);
  }
}
