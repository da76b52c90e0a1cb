/*
 * Wraps a list of integer thresholds, fetched from its provider on every get call, into a new
 * BadgeThresholds.
 */
package de.raltatia.whatsinthefoto.prestige.badgelevel;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class BadgeThresholds_Factory implements Factory<BadgeThresholds> {
  private final Provider<List<Integer>> thresholdsProvider;

  public BadgeThresholds_Factory(Provider<List<Integer>> thresholdsProvider) {
    this.thresholdsProvider = thresholdsProvider;
  }

  @Override
  public BadgeThresholds get() {
    return newInstance(thresholdsProvider.get());
  }

  public static BadgeThresholds_Factory create(Provider<List<Integer>> thresholdsProvider) {
    return new BadgeThresholds_Factory(thresholdsProvider);
  }

  /**
   * Passes the list exactly as received; any rule on its order, duplicates or emptiness is left to
   * BadgeThresholds.
   */
  public static BadgeThresholds newInstance(List<Integer> thresholds) {
    return new BadgeThresholds(thresholds);
  }
}
