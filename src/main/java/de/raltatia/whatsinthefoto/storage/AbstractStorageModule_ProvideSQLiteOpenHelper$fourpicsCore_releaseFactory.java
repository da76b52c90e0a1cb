package de.raltatia.whatsinthefoto.storage;

import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class AbstractStorageModule_ProvideSQLiteOpenHelper$fourpicsCore_releaseFactory implements Factory<SQLiteOpenHelper> {
  private final AbstractStorageModule module;

  private final Provider<DatabaseOpenHelper> dbHelperProvider;

  public AbstractStorageModule_ProvideSQLiteOpenHelper$fourpicsCore_releaseFactory(AbstractStorageModule module,
      Provider<DatabaseOpenHelper> dbHelperProvider) {
    this.module = module;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public SQLiteOpenHelper get() {
    // The helper provider is consulted on every call, so this factory does not hold on to one
    // helper instance.
    return provideSQLiteOpenHelper$fourpicsCore_release(module, dbHelperProvider.get());
  }

  public static AbstractStorageModule_ProvideSQLiteOpenHelper$fourpicsCore_releaseFactory create(AbstractStorageModule module,
      Provider<DatabaseOpenHelper> dbHelperProvider) {
    return new AbstractStorageModule_ProvideSQLiteOpenHelper$fourpicsCore_releaseFactory(module, dbHelperProvider);
  }

  public static SQLiteOpenHelper provideSQLiteOpenHelper$fourpicsCore_release(
      AbstractStorageModule instance, DatabaseOpenHelper dbHelper) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSQLiteOpenHelper$fourpicsCore_release(dbHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
