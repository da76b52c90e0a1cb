package de.raltatia.whatsinthefoto.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class PuzzleSolutionStorage_Factory implements Factory<PuzzleSolutionStorage> {
  private final Provider<Context> contextProvider;

  public PuzzleSolutionStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PuzzleSolutionStorage get() {
    // A constructor cannot return null, so no null check is needed, and each call builds a new
    // object.
    return new PuzzleSolutionStorage(contextProvider.get());
  }

  public static PuzzleSolutionStorage_Factory create(Provider<Context> contextProvider) {
    return new PuzzleSolutionStorage_Factory(contextProvider);
  }

  public static PuzzleSolutionStorage newInstance(Context context) {
    return new PuzzleSolutionStorage(context);
  }
}
