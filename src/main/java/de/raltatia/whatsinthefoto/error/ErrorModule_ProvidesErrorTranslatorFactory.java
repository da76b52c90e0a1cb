/*
 * Dagger factory that serves ErrorTranslator instances. On each get it resolves a Context from its
 * provider and passes it to ErrorModule.providesErrorTranslator. It rejects a null result with an
 * error naming the broken contract.
 */
package de.raltatia.whatsinthefoto.error;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorModule_ProvidesErrorTranslatorFactory implements Factory<ErrorTranslator> {
  private final ErrorModule module;

  private final Provider<Context> contextProvider;

  public ErrorModule_ProvidesErrorTranslatorFactory(
      ErrorModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorTranslator get() {
    // No caching happens here: every get() asks the module again with a fresh context from the
    // provider.
    return providesErrorTranslator(module, contextProvider.get());
  }

  public static ErrorModule_ProvidesErrorTranslatorFactory create(
      ErrorModule module, Provider<Context> contextProvider) {
    return new ErrorModule_ProvidesErrorTranslatorFactory(module, contextProvider);
  }

  public static ErrorTranslator providesErrorTranslator(ErrorModule instance, Context context) {
    // If the module returns null, this throws NullPointerException with the given message instead
    // of handing null to the graph.
    return Preconditions.checkNotNull(
        instance.providesErrorTranslator(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
