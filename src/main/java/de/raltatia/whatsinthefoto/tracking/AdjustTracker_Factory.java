/*
 * Supplies AdjustTracker instances for Dagger. On each call, get() takes the app and the
 * AdjustConfig from their providers and constructs a new tracker. It then runs the members
 * injector on that tracker before returning it.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;

import javax.inject.Provider;

public final class AdjustTracker_Factory
    implements Factory<AdjustTracker>
{
  private final MembersInjector<AdjustTracker> adjustTrackerMembersInjector;
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<AdjustConfig> configProvider;

  /**
   * The asserts reject null arguments only when Java assertions are enabled; otherwise a null
   * shows up later, in get().
   */
  public AdjustTracker_Factory(MembersInjector<AdjustTracker> adjustTrackerMembersInjector, Provider<WhatsInTheFoto> appProvider, Provider<AdjustConfig> configProvider) {  
    assert adjustTrackerMembersInjector != null;
    this.adjustTrackerMembersInjector = adjustTrackerMembersInjector;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public AdjustTracker get() {  
    // Construction comes before member injection, so injected fields are not yet set while the
    // AdjustTracker constructor runs.
    return MembersInjectors.injectMembers(adjustTrackerMembersInjector, new AdjustTracker(appProvider.get(), configProvider.get()));
  }

  public static Factory<AdjustTracker> create(MembersInjector<AdjustTracker> adjustTrackerMembersInjector, Provider<WhatsInTheFoto> appProvider, Provider<AdjustConfig> configProvider) {  
    return new AdjustTracker_Factory(adjustTrackerMembersInjector, appProvider, configProvider);
  }
}
