/*
 * Fills the single analytics field of an existing EasterGreetingsDialog. The provider is kept from
 * construction, and each injectMembers call asks it for an EasterAnalytics value and passes that
 * value to the static setter.
 */
package de.raltatia.whatsinthefoto.sharing.easter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EasterGreetingsDialog_MembersInjector implements MembersInjector<EasterGreetingsDialog> {
  private final Provider<EasterAnalytics> easterAnalyticsProvider;

  public EasterGreetingsDialog_MembersInjector(
      Provider<EasterAnalytics> easterAnalyticsProvider) {
    this.easterAnalyticsProvider = easterAnalyticsProvider;
  }

  public static MembersInjector<EasterGreetingsDialog> create(
      Provider<EasterAnalytics> easterAnalyticsProvider) {
    return new EasterGreetingsDialog_MembersInjector(easterAnalyticsProvider);
  }

  @Override
  public void injectMembers(EasterGreetingsDialog instance) {
    injectEasterAnalytics(instance, easterAnalyticsProvider.get());
  }

  public static void injectEasterAnalytics(EasterGreetingsDialog instance,
      EasterAnalytics easterAnalytics) {
    // The field is assigned directly, so the dialog's field must stay non-private for code in this
    // package.
    instance.easterAnalytics = easterAnalytics;
  }
}
