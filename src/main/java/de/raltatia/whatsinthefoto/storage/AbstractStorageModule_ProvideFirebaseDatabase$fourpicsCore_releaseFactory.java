package de.raltatia.whatsinthefoto.storage;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class AbstractStorageModule_ProvideFirebaseDatabase$fourpicsCore_releaseFactory implements Factory<FirebaseDatabase> {
  private final AbstractStorageModule module;

  public AbstractStorageModule_ProvideFirebaseDatabase$fourpicsCore_releaseFactory(AbstractStorageModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    // Calls the module on every get(), and this class holds no instance between calls.
    return provideFirebaseDatabase$fourpicsCore_release(module);
  }

  public static AbstractStorageModule_ProvideFirebaseDatabase$fourpicsCore_releaseFactory create(AbstractStorageModule module) {
    return new AbstractStorageModule_ProvideFirebaseDatabase$fourpicsCore_releaseFactory(module);
  }

  public static FirebaseDatabase provideFirebaseDatabase$fourpicsCore_release(AbstractStorageModule instance) {
    // A null return throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideFirebaseDatabase$fourpicsCore_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
