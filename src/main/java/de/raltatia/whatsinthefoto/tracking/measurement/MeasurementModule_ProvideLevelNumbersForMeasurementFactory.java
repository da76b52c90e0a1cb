/*
 * Supplies the measurement level list by calling MeasurementModule's static provider, which takes
 * no inputs. A null result throws a NullPointerException.
 */
package de.raltatia.whatsinthefoto.tracking.measurement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class MeasurementModule_ProvideLevelNumbersForMeasurementFactory implements Factory<List<Integer>> {
  /**
   * A single shared instance is enough because the factory holds no state. create() always returns
   * this object.
   */
  private static final MeasurementModule_ProvideLevelNumbersForMeasurementFactory INSTANCE = new MeasurementModule_ProvideLevelNumbersForMeasurementFactory();

  @Override
  public List<Integer> get() {
    return provideLevelNumbersForMeasurement();
  }

  public static MeasurementModule_ProvideLevelNumbersForMeasurementFactory create() {
    return INSTANCE;
  }

  public static List<Integer> provideLevelNumbersForMeasurement() {
    return Preconditions.checkNotNull(MeasurementModule.provideLevelNumbersForMeasurement(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
