/*
 * Builds a CoolnessRaterViewModel around its MeasureCoolness dependency. get() asks the provider
 * for a MeasureCoolness and passes it to newInstance, which constructs a fresh view model on each
 * call.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.coolness;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.measurement.usecase.MeasureCoolness;

import javax.inject.Provider;

public final class CoolnessRaterViewModel_Factory implements Factory<CoolnessRaterViewModel> {
  private final Provider<MeasureCoolness> measureCoolnessProvider;

  public CoolnessRaterViewModel_Factory(Provider<MeasureCoolness> measureCoolnessProvider) {
    this.measureCoolnessProvider = measureCoolnessProvider;
  }

  @Override
  public CoolnessRaterViewModel get() {
    return newInstance(measureCoolnessProvider.get());
  }

  public static CoolnessRaterViewModel_Factory create(
      Provider<MeasureCoolness> measureCoolnessProvider) {
    return new CoolnessRaterViewModel_Factory(measureCoolnessProvider);
  }

  /**
   * Lets callers construct the view model with a MeasureCoolness they already have, without going
   * through a provider.
   */
  public static CoolnessRaterViewModel newInstance(MeasureCoolness measureCoolness) {
    return new CoolnessRaterViewModel(measureCoolness);
  }
}
