/*
 * Dagger factory that builds a Report from an AndroidDevice. get asks the stored provider for a
 * device on every call, so whether reports share a device depends on that provider. newInstance
 * takes the device directly.
 */
package de.raltatia.whatsinthefoto.util;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.AndroidDevice;

import javax.inject.Provider;

public final class Report_Factory implements Factory<Report> {
  private final Provider<AndroidDevice> deviceProvider;

  public Report_Factory(Provider<AndroidDevice> deviceProvider) {
    this.deviceProvider = deviceProvider;
  }

  @Override
  public Report get() {
    return new Report(deviceProvider.get());
  }

  public static Report_Factory create(Provider<AndroidDevice> deviceProvider) {
    return new Report_Factory(deviceProvider);
  }

  public static Report newInstance(AndroidDevice device) {
    return new Report(device);
  }
}
