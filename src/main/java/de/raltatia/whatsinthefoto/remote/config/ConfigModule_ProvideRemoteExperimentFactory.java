/*
 * Supplies a RemoteExperiment from the module alone, with no provider inputs. It calls
 * provideRemoteExperiment on each get and throws if that returns null.
 */
package de.raltatia.whatsinthefoto.remote.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideRemoteExperimentFactory implements Factory<RemoteExperiment> {
  private final ConfigModule module;

  public ConfigModule_ProvideRemoteExperimentFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public RemoteExperiment get() {
    // Nothing is cached here: two get calls invoke the module method twice, and whether they yield
    // the same object depends on the module.
    return provideRemoteExperiment(module);
  }

  public static ConfigModule_ProvideRemoteExperimentFactory create(ConfigModule module) {
    return new ConfigModule_ProvideRemoteExperimentFactory(module);
  }

  public static RemoteExperiment provideRemoteExperiment(ConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideRemoteExperiment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
