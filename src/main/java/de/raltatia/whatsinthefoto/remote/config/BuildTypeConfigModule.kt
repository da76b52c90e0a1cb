/*
 * Binds ExperimentImpl as Experiment, so every Experiment injection gets ConfigModule's updated
 * singleton.
 */
package de.raltatia.whatsinthefoto.remote.config

import dagger.Binds
import dagger.Module

@Module
interface BuildTypeConfigModule {

  @Binds
  fun bindAbTests(impl: ExperimentImpl): Experiment
}
