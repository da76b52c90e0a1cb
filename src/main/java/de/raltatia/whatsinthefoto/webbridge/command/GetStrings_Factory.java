/*
 * Dagger factory for the GetStrings command, which is built with the Application; get takes it
 * from the stored provider for each new command.
 */
package de.raltatia.whatsinthefoto.webbridge.command;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStrings_Factory implements Factory<GetStrings> {
  private final Provider<Application> appProvider;

  public GetStrings_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public GetStrings get() {
    return new GetStrings(appProvider.get());
  }

  public static GetStrings_Factory create(Provider<Application> appProvider) {
    return new GetStrings_Factory(appProvider);
  }

  public static GetStrings newInstance(Application app) {
    return new GetStrings(app);
  }
}
