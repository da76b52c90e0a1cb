/*
 * Dagger factory that makes the BriteDatabase by pulling a SqlBrite and an SQLiteOpenHelper from
 * their providers and passing them to the module's provideBriteDatabase.
 */
package de.raltatia.whatsinthefoto.storage;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbstractStorageModule_ProvideBriteDatabaseFactory implements Factory<BriteDatabase> {
  private final AbstractStorageModule module;
  private final Provider<SqlBrite> sqlBriteProvider;
  private final Provider<SQLiteOpenHelper> helperProvider;

  /**
   * The asserts only run when assertions are enabled; otherwise a null argument only surfaces
   * later in get.
   */
  public AbstractStorageModule_ProvideBriteDatabaseFactory(AbstractStorageModule module, Provider<SqlBrite> sqlBriteProvider, Provider<SQLiteOpenHelper> helperProvider) {  
    assert module != null;
    this.module = module;
    assert sqlBriteProvider != null;
    this.sqlBriteProvider = sqlBriteProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public BriteDatabase get() {  
    // Each get asks both providers again and calls the module anew; a null from
    // createBriteDatabase throws with the message below.
    return Preconditions.checkNotNull(
        module.provideBriteDatabase(sqlBriteProvider.get(), helperProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteDatabase> create(AbstractStorageModule module, Provider<SqlBrite> sqlBriteProvider, Provider<SQLiteOpenHelper> helperProvider) {  
    return new AbstractStorageModule_ProvideBriteDatabaseFactory(module, sqlBriteProvider, helperProvider);
  }
}
