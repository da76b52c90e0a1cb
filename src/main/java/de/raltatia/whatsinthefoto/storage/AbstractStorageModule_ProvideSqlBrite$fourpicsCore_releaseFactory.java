package de.raltatia.whatsinthefoto.storage;

import com.squareup.sqlbrite2.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class AbstractStorageModule_ProvideSqlBrite$fourpicsCore_releaseFactory implements Factory<SqlBrite> {
  private final AbstractStorageModule module;

  private final Provider<SqlBrite.Logger> queryLoggerProvider;

  public AbstractStorageModule_ProvideSqlBrite$fourpicsCore_releaseFactory(AbstractStorageModule module,
      Provider<SqlBrite.Logger> queryLoggerProvider) {
    this.module = module;
    this.queryLoggerProvider = queryLoggerProvider;
  }

  @Override
  public SqlBrite get() {
    // Each call fetches the logger again and asks the module for a new result.
    return provideSqlBrite$fourpicsCore_release(module, queryLoggerProvider.get());
  }

  public static AbstractStorageModule_ProvideSqlBrite$fourpicsCore_releaseFactory create(AbstractStorageModule module,
      Provider<SqlBrite.Logger> queryLoggerProvider) {
    return new AbstractStorageModule_ProvideSqlBrite$fourpicsCore_releaseFactory(module, queryLoggerProvider);
  }

  public static SqlBrite provideSqlBrite$fourpicsCore_release(AbstractStorageModule instance,
      SqlBrite.Logger queryLogger) {
    // A null SqlBrite from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSqlBrite$fourpicsCore_release(queryLogger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
