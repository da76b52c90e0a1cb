/*
 * Supplies the app's Tracker from TrackingModule, built from the WhatsInTheFoto app, an
 * IAdjustConfig and three other trackers. FacebookTracker, FirebaseTracker and SingularTracker
 * each also have a provide-method factory in this package. get() resolves the five providers in
 * declaration order and passes them to the static provide method. That method delegates to the
 * module and rejects null.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.tracking.config.IAdjustConfig;

import javax.inject.Provider;

public final class TrackingModule_ProvideTracker$fourpicsCore_releaseFactory
    implements Factory<Tracker> {
  private final TrackingModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  private final Provider<IAdjustConfig> adjustConfigProvider;

  private final Provider<FacebookTracker> facebookTrackerProvider;

  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  private final Provider<SingularTracker> singularTrackerProvider;

  /**
   * Only stores the module and the five providers; nothing is resolved until get() is called.
   */
  public TrackingModule_ProvideTracker$fourpicsCore_releaseFactory(
      TrackingModule module,
      Provider<WhatsInTheFoto> appProvider,
      Provider<IAdjustConfig> adjustConfigProvider,
      Provider<FacebookTracker> facebookTrackerProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider,
      Provider<SingularTracker> singularTrackerProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.adjustConfigProvider = adjustConfigProvider;
    this.facebookTrackerProvider = facebookTrackerProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.singularTrackerProvider = singularTrackerProvider;
  }

  @Override
  public Tracker get() {
    // Providers are resolved on every call in this fixed order: app, IAdjustConfig, then the
    // Facebook, Firebase and Singular trackers. The argument order must match the static method's
    // parameter list, which mirrors the module method.
    return provideTracker$fourpicsCore_release(
        module,
        appProvider.get(),
        adjustConfigProvider.get(),
        facebookTrackerProvider.get(),
        firebaseTrackerProvider.get(),
        singularTrackerProvider.get());
  }

  public static TrackingModule_ProvideTracker$fourpicsCore_releaseFactory create(
      TrackingModule module,
      Provider<WhatsInTheFoto> appProvider,
      Provider<IAdjustConfig> adjustConfigProvider,
      Provider<FacebookTracker> facebookTrackerProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider,
      Provider<SingularTracker> singularTrackerProvider) {
    return new TrackingModule_ProvideTracker$fourpicsCore_releaseFactory(
        module,
        appProvider,
        adjustConfigProvider,
        facebookTrackerProvider,
        firebaseTrackerProvider,
        singularTrackerProvider);
  }

  public static Tracker provideTracker$fourpicsCore_release(
      TrackingModule instance,
      WhatsInTheFoto app,
      IAdjustConfig adjustConfig,
      FacebookTracker facebookTracker,
      FirebaseTracker firebaseTracker,
      SingularTracker singularTracker) {
    // A null from the module becomes a NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.provideTracker$fourpicsCore_release(
            app, adjustConfig, facebookTracker, firebaseTracker, singularTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
