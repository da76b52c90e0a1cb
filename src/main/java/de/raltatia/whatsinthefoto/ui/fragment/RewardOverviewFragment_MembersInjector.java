/*
 * Fills RewardOverviewFragment's injected field. injectMembers rejects a null instance and runs
 * the DarkAlertFragment injector first, so inherited fields are set before db is assigned from its
 * provider. create is the static factory, and the constructor's non-null asserts take effect only
 * when assertions are enabled.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class RewardOverviewFragment_MembersInjector
    implements MembersInjector<RewardOverviewFragment> {
  private final MembersInjector<DarkAlertFragment> supertypeInjector;
  private final Provider<DatabaseAdapter> dbProvider;

  public RewardOverviewFragment_MembersInjector(
      MembersInjector<DarkAlertFragment> supertypeInjector,
      Provider<DatabaseAdapter> dbProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public void injectMembers(RewardOverviewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injectMembers call, so each fragment instance gets whatever
    // instance the provider yields at that moment.
    instance.db = dbProvider.get();
  }

  public static MembersInjector<RewardOverviewFragment> create(
      MembersInjector<DarkAlertFragment> supertypeInjector,
      Provider<DatabaseAdapter> dbProvider) {
    return new RewardOverviewFragment_MembersInjector(supertypeInjector, dbProvider);
  }
}
