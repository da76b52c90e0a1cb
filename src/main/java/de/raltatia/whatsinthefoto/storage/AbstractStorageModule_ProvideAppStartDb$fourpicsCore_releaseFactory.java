/*
 * Builds an AppStartDb by pulling a DatabaseOpenHelper, a FileAccess and an EventAssetValidator
 * from their providers and handing them to the module's matching method. Callers can use get(),
 * which resolves the three providers afresh on each call, or the static method, which takes values
 * that are already resolved. Both routes end in the same null check, so a null result from the
 * module raises an exception instead of injecting null.
 */
package de.raltatia.whatsinthefoto.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.AppStartDb;
import de.raltatia.whatsinthefoto.daily.importer.EventAssetValidator;
import de.raltatia.whatsinthefoto.io.FileAccess;
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class AbstractStorageModule_ProvideAppStartDb$fourpicsCore_releaseFactory implements Factory<AppStartDb> {
  private final AbstractStorageModule module;

  private final Provider<DatabaseOpenHelper> dbHelperProvider;

  private final Provider<FileAccess> filesProvider;

  private final Provider<EventAssetValidator> eventValidatorProvider;

  public AbstractStorageModule_ProvideAppStartDb$fourpicsCore_releaseFactory(AbstractStorageModule module,
      Provider<DatabaseOpenHelper> dbHelperProvider,
      Provider<FileAccess> filesProvider,
      Provider<EventAssetValidator> eventValidatorProvider) {
    this.module = module;
    this.dbHelperProvider = dbHelperProvider;
    this.filesProvider = filesProvider;
    this.eventValidatorProvider = eventValidatorProvider;
  }

  @Override
  public AppStartDb get() {
    // The providers are read in argument order on every call and nothing is cached here, so each
    // get() returns what the module gives for a fresh set of dependencies.
    return provideAppStartDb$fourpicsCore_release(module, dbHelperProvider.get(), filesProvider.get(), eventValidatorProvider.get());
  }

  public static AbstractStorageModule_ProvideAppStartDb$fourpicsCore_releaseFactory create(AbstractStorageModule module,
      Provider<DatabaseOpenHelper> dbHelperProvider,
      Provider<FileAccess> filesProvider,
      Provider<EventAssetValidator> eventValidatorProvider) {
    return new AbstractStorageModule_ProvideAppStartDb$fourpicsCore_releaseFactory(module, dbHelperProvider, filesProvider, eventValidatorProvider);
  }

  public static AppStartDb provideAppStartDb$fourpicsCore_release(AbstractStorageModule instance,
      DatabaseOpenHelper dbHelper,
      FileAccess files,
      EventAssetValidator eventValidator) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null.
    return Preconditions.checkNotNull(instance.provideAppStartDb$fourpicsCore_release(dbHelper, files, eventValidator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
