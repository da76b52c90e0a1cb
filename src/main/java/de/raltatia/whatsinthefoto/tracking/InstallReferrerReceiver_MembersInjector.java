/*
 * Fills the delegate field of InstallReferrerReceiver from a provider, either through the instance
 * method injectMembers or through the static helper. Both ask the provider once for each
 * injection.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstallReferrerReceiver_MembersInjector
    implements MembersInjector<InstallReferrerReceiver> {
  private final Provider<InstallReceiverDelegate> installReceiverDelegateProvider;

  public InstallReferrerReceiver_MembersInjector(
      Provider<InstallReceiverDelegate> installReceiverDelegateProvider) {
    // This check runs only when Java assertions are enabled.
    assert installReceiverDelegateProvider != null;
    this.installReceiverDelegateProvider = installReceiverDelegateProvider;
  }

  public static MembersInjector<InstallReferrerReceiver> create(
      Provider<InstallReceiverDelegate> installReceiverDelegateProvider) {
    return new InstallReferrerReceiver_MembersInjector(installReceiverDelegateProvider);
  }

  @Override
  public void injectMembers(InstallReferrerReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, so this assignment compiles only because the injector sits in
    // the receiver's package.
    instance.installReceiverDelegate = installReceiverDelegateProvider.get();
  }

  public static void injectInstallReceiverDelegate(
      InstallReferrerReceiver instance,
      Provider<InstallReceiverDelegate> installReceiverDelegateProvider) {
    // A null instance here fails with a plain NullPointerException at the field write, not with
    // the message above.
    instance.installReceiverDelegate = installReceiverDelegateProvider.get();
  }
}
