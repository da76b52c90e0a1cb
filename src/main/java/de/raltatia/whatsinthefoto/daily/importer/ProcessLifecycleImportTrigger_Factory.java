/*
 * Creates a new ProcessLifecycleImportTrigger on each get call, using the Context from the stored
 * provider; newInstance does the same for a Context the caller already holds.
 */
package de.raltatia.whatsinthefoto.daily.importer;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessLifecycleImportTrigger_Factory implements Factory<ProcessLifecycleImportTrigger> {
  private final Provider<Context> contextProvider;

  public ProcessLifecycleImportTrigger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProcessLifecycleImportTrigger get() {
    return newInstance(contextProvider.get());
  }

  public static ProcessLifecycleImportTrigger_Factory create(
      Provider<Context> contextProvider) {
    return new ProcessLifecycleImportTrigger_Factory(contextProvider);
  }

  public static ProcessLifecycleImportTrigger newInstance(Context context) {
    return new ProcessLifecycleImportTrigger(context);
  }
}
