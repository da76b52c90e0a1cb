/*
 * Supplies a new, empty TrackerComposite on every get() through its single enum constant.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;

public enum TrackerComposite_Factory implements Factory<TrackerComposite> {
  INSTANCE;

  @Override
  public TrackerComposite get() {
    return new TrackerComposite();
  }

  public static Factory<TrackerComposite> create() {
    return INSTANCE;
  }
}
