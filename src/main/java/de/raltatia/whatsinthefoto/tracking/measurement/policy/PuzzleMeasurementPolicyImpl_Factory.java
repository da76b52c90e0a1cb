/*
 * Constructs PuzzleMeasurementPolicyImpl from a coolness-feedback flag and a list of feedback
 * levels. get() reads each value from its own provider on every call and forwards both, in that
 * order, to newInstance, which builds a new policy each time.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.policy;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class PuzzleMeasurementPolicyImpl_Factory implements Factory<PuzzleMeasurementPolicyImpl> {
  /**
   * Holds a boxed Boolean that is unboxed for newInstance, so a null from this provider throws a
   * NullPointerException in get().
   */
  private final Provider<Boolean> isCoolnessFeedbackActiveProvider;

  private final Provider<List<Integer>> feedbackLevelsProvider;

  public PuzzleMeasurementPolicyImpl_Factory(Provider<Boolean> isCoolnessFeedbackActiveProvider,
      Provider<List<Integer>> feedbackLevelsProvider) {
    this.isCoolnessFeedbackActiveProvider = isCoolnessFeedbackActiveProvider;
    this.feedbackLevelsProvider = feedbackLevelsProvider;
  }

  @Override
  public PuzzleMeasurementPolicyImpl get() {
    return newInstance(isCoolnessFeedbackActiveProvider.get(), feedbackLevelsProvider.get());
  }

  public static PuzzleMeasurementPolicyImpl_Factory create(
      Provider<Boolean> isCoolnessFeedbackActiveProvider,
      Provider<List<Integer>> feedbackLevelsProvider) {
    return new PuzzleMeasurementPolicyImpl_Factory(isCoolnessFeedbackActiveProvider, feedbackLevelsProvider);
  }

  /**
   * Takes a primitive boolean, which is why get() must unbox the provider's value before the
   * constructor runs.
   */
  public static PuzzleMeasurementPolicyImpl newInstance(boolean isCoolnessFeedbackActive,
      List<Integer> feedbackLevels) {
    return new PuzzleMeasurementPolicyImpl(isCoolnessFeedbackActive, feedbackLevels);
  }
}
