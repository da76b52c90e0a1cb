/*
 * Supplies AdConfig objects to Dagger through one shared, stateless factory instance, and each get
 * call builds a new AdConfig with no dependencies.
 */
package de.raltatia.whatsinthefoto.config;

import dagger.internal.Factory;

public final class AdConfig_Factory implements Factory<AdConfig> {
  private static final AdConfig_Factory INSTANCE = new AdConfig_Factory();

  @Override
  public AdConfig get() {
    return newInstance();
  }

  public static AdConfig_Factory create() {
    return INSTANCE;
  }

  public static AdConfig newInstance() {
    return new AdConfig();
  }
}
