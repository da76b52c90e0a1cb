/*
 * Yields the OkHttpClient made by the module's provideOkHttpClient. That method takes no inputs,
 * so the factory holds only the module.
 */
package de.raltatia.whatsinthefoto.daily;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class DailyModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DailyModule module;

  public DailyModule_ProvideOkHttpClientFactory(DailyModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static DailyModule_ProvideOkHttpClientFactory create(DailyModule module) {
    return new DailyModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(DailyModule instance) {
    // Throws a NullPointerException with this message if the module returns null instead of a
    // client.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
