/*
 * Supplies the list of level numbers picked for measurement to the dependency graph by calling the
 * module companion's provider method. A null result is rejected, so callers of get() always
 * receive a non-null list or an exception.
 */
package de.raltatia.whatsinthefoto.tracking.measurement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class MeasurementModule_Companion_ProvideLevelNumbersForMeasurementFactory implements Factory<List<Integer>> {
  private final MeasurementModule.Companion module;

  public MeasurementModule_Companion_ProvideLevelNumbersForMeasurementFactory(
      MeasurementModule.Companion module) {
    this.module = module;
  }

  @Override
  public List<Integer> get() {
    return provideLevelNumbersForMeasurement(module);
  }

  public static MeasurementModule_Companion_ProvideLevelNumbersForMeasurementFactory create(
      MeasurementModule.Companion module) {
    return new MeasurementModule_Companion_ProvideLevelNumbersForMeasurementFactory(module);
  }

  /**
   * Static so that callers holding a companion can use it without a factory instance. checkNotNull
   * throws a NullPointerException carrying the given message if the companion returns null.
   */
  public static List<Integer> provideLevelNumbersForMeasurement(
      MeasurementModule.Companion instance) {
    return Preconditions.checkNotNull(instance.provideLevelNumbersForMeasurement(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
