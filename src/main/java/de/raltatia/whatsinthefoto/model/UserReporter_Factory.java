/*
 * Dagger factory for UserReporter: get pulls a Context, a UserStorage and an ApiService from their
 * providers and passes them to the public injecting constructor, which reads the substitute name
 * from the context. create only wraps the three providers, and newInstance builds directly from
 * ready values.
 */
package de.raltatia.whatsinthefoto.model;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import javax.inject.Provider;

public final class UserReporter_Factory implements Factory<UserReporter> {
  private final Provider<Context> contextProvider;
  private final Provider<UserStorage> userReportsStoreProvider;
  private final Provider<ApiService> apiProvider;

  public UserReporter_Factory(Provider<Context> contextProvider, Provider<UserStorage> userReportsStoreProvider, Provider<ApiService> apiProvider) {
    this.contextProvider = contextProvider;
    this.userReportsStoreProvider = userReportsStoreProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UserReporter get() {
    // A new UserReporter is built on every call; any reuse as a singleton must come from the
    // component that holds this factory.
    return new UserReporter(contextProvider.get(), userReportsStoreProvider.get(), apiProvider.get());
  }

  public static UserReporter_Factory create(Provider<Context> contextProvider, Provider<UserStorage> userReportsStoreProvider, Provider<ApiService> apiProvider) {
    return new UserReporter_Factory(contextProvider, userReportsStoreProvider, apiProvider);
  }

  public static UserReporter newInstance(Context context, UserStorage userReportsStore, ApiService api) {
    return new UserReporter(context, userReportsStore, api);
  }
}
