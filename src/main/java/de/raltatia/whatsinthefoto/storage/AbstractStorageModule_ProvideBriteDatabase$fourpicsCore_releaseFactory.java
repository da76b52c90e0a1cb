package de.raltatia.whatsinthefoto.storage;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class AbstractStorageModule_ProvideBriteDatabase$fourpicsCore_releaseFactory implements Factory<BriteDatabase> {
  private final AbstractStorageModule module;

  /**
   * Dependencies are held as providers, not values, so none of them is looked up until get() runs.
   */
  private final Provider<SqlBrite> sqlBriteProvider;

  private final Provider<SQLiteOpenHelper> helperProvider;

  private final Provider<Executor> dbExecutorProvider;

  public AbstractStorageModule_ProvideBriteDatabase$fourpicsCore_releaseFactory(AbstractStorageModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> helperProvider,
      Provider<Executor> dbExecutorProvider) {
    this.module = module;
    this.sqlBriteProvider = sqlBriteProvider;
    this.helperProvider = helperProvider;
    this.dbExecutorProvider = dbExecutorProvider;
  }

  @Override
  public BriteDatabase get() {
    // Each call resolves the three providers in order and calls the module again, so this class
    // keeps no instance between calls.
    return provideBriteDatabase$fourpicsCore_release(module, sqlBriteProvider.get(), helperProvider.get(), dbExecutorProvider.get());
  }

  public static AbstractStorageModule_ProvideBriteDatabase$fourpicsCore_releaseFactory create(AbstractStorageModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> helperProvider,
      Provider<Executor> dbExecutorProvider) {
    return new AbstractStorageModule_ProvideBriteDatabase$fourpicsCore_releaseFactory(module, sqlBriteProvider, helperProvider, dbExecutorProvider);
  }

  public static BriteDatabase provideBriteDatabase$fourpicsCore_release(AbstractStorageModule instance,
      SqlBrite sqlBrite,
      SQLiteOpenHelper helper,
      Executor dbExecutor) {
    // A null from the module becomes a NullPointerException with this message, which stops
    // injection instead of passing null on.
    return Preconditions.checkNotNull(instance.provideBriteDatabase$fourpicsCore_release(sqlBrite, helper, dbExecutor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
