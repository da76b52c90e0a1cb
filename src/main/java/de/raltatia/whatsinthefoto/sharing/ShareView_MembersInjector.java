/*
 * Fills the String field of a ShareView that already exists. injectMembers asks the provider for
 * the value once per call and hands it to injectAbTestShareButtons.
 */
package de.raltatia.whatsinthefoto.sharing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareView_MembersInjector implements MembersInjector<ShareView> {
  private final Provider<String> abTestShareButtonsProvider;

  public ShareView_MembersInjector(Provider<String> abTestShareButtonsProvider) {
    this.abTestShareButtonsProvider = abTestShareButtonsProvider;
  }

  public static MembersInjector<ShareView> create(
      Provider<String> abTestShareButtonsProvider) {
    return new ShareView_MembersInjector(abTestShareButtonsProvider);
  }

  @Override
  public void injectMembers(ShareView instance) {
    injectAbTestShareButtons(instance, abTestShareButtonsProvider.get());
  }

  public static void injectAbTestShareButtons(ShareView instance, String abTestShareButtons) {
    // The field is written directly from outside ShareView, so it must not be private or this
    // class will not compile.
    instance.abTestShareButtons = abTestShareButtons;
  }
}
