/*
 * Creates EasterPicassoPuzzleImageLoader instances from a Context provider. get() reads the
 * provider on every call and returns a new loader, while newInstance builds one from a Context
 * passed in.
 */
package de.raltatia.whatsinthefoto.sharing.easter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EasterPicassoPuzzleImageLoader_Factory implements Factory<EasterPicassoPuzzleImageLoader> {
  private final Provider<android.content.Context> contextProvider;

  public EasterPicassoPuzzleImageLoader_Factory(Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EasterPicassoPuzzleImageLoader get() {
    // A new loader is built on every get() call, with a Context taken fresh from the provider each
    // time.
    return new EasterPicassoPuzzleImageLoader(contextProvider.get());
  }

  public static EasterPicassoPuzzleImageLoader_Factory create(
      Provider<android.content.Context> contextProvider) {
    return new EasterPicassoPuzzleImageLoader_Factory(contextProvider);
  }

  public static EasterPicassoPuzzleImageLoader newInstance(android.content.Context context) {
    return new EasterPicassoPuzzleImageLoader(context);
  }
}
