/*
 * Builds the Incentiviser by taking a FyberConfig, a DatabaseAdapter and a SettingsStorage from
 * their providers and passing them to IncentivisingModule.provideIncentiviser. Each get asks every
 * provider again and calls the module method again; this factory holds no instance of its own. The
 * static create is only a shortcut to the constructor. The config provider may yield null, which
 * the module method handles.
 */
package de.raltatia.whatsinthefoto.incentivising;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class IncentivisingModule_ProvideIncentiviserFactory implements Factory<Incentiviser> {
  private final IncentivisingModule module;
  private final Provider<FyberConfig> fyberConfigProvider;
  private final Provider<DatabaseAdapter> adapterProvider;
  private final Provider<SettingsStorage> settingsProvider;

  public IncentivisingModule_ProvideIncentiviserFactory(IncentivisingModule module, Provider<FyberConfig> fyberConfigProvider, Provider<DatabaseAdapter> adapterProvider, Provider<SettingsStorage> settingsProvider) {  
    // These checks run only when assertions are enabled; without them a null argument shows up at
    // the first get.
    assert module != null;
    this.module = module;
    assert fyberConfigProvider != null;
    this.fyberConfigProvider = fyberConfigProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Incentiviser get() {    
    // A null result would throw a NullPointerException with this message; the module method always
    // returns an object, because it falls back to its no-offer implementation when the config is
    // null.
    return Preconditions.checkNotNull(
        module.provideIncentiviser(fyberConfigProvider.get(), adapterProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Incentiviser> create(IncentivisingModule module, Provider<FyberConfig> fyberConfigProvider, Provider<DatabaseAdapter> adapterProvider, Provider<SettingsStorage> settingsProvider) {  
    return new IncentivisingModule_ProvideIncentiviserFactory(module, fyberConfigProvider, adapterProvider, settingsProvider);
  }
}
