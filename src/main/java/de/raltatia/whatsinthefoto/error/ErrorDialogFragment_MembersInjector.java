/*
 * Dagger members injector for ErrorDialogFragment. It pulls an ErrorTranslator from its provider
 * on each injectMembers call and writes it straight into the fragment's translator field.
 */
package de.raltatia.whatsinthefoto.error;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorDialogFragment_MembersInjector implements MembersInjector<ErrorDialogFragment> {
  private final Provider<ErrorTranslator> translatorProvider;

  public ErrorDialogFragment_MembersInjector(Provider<ErrorTranslator> translatorProvider) {
    this.translatorProvider = translatorProvider;
  }

  public static MembersInjector<ErrorDialogFragment> create(
      Provider<ErrorTranslator> translatorProvider) {
    return new ErrorDialogFragment_MembersInjector(translatorProvider);
  }

  @Override
  public void injectMembers(ErrorDialogFragment instance) {
    // A new provider lookup happens on every injection, so scoping is left to the provider.
    injectTranslator(instance, translatorProvider.get());
  }

  public static void injectTranslator(ErrorDialogFragment instance, ErrorTranslator translator) {
    // Direct field access works because translator is package-visible and this class is in the
    // same package.
    instance.translator = translator;
  }
}
