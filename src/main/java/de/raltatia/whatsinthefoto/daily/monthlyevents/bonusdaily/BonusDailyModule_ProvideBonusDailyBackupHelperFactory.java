/*
 * Hands Dagger a BonusDailyBackupHelper by delegating to
 * BonusDailyModule.provideBonusDailyBackupHelper with the bonus puzzle database. get() resolves
 * the database provider and passes it, along with the stored module instance, to the static
 * provideBonusDailyBackupHelper. That static method can also be called directly with a database
 * that is already built.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.backup.BonusDailyBackupHelper;

import javax.inject.Provider;

public final class BonusDailyModule_ProvideBonusDailyBackupHelperFactory implements Factory<BonusDailyBackupHelper> {
  private final BonusDailyModule module;

  private final Provider<BonusDailyPuzzleDatabase> dbProvider;

  public BonusDailyModule_ProvideBonusDailyBackupHelperFactory(BonusDailyModule module,
      Provider<BonusDailyPuzzleDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public BonusDailyBackupHelper get() {
    return provideBonusDailyBackupHelper(module, dbProvider.get());
  }

  public static BonusDailyModule_ProvideBonusDailyBackupHelperFactory create(BonusDailyModule module,
      Provider<BonusDailyPuzzleDatabase> dbProvider) {
    return new BonusDailyModule_ProvideBonusDailyBackupHelperFactory(module, dbProvider);
  }

  public static BonusDailyBackupHelper provideBonusDailyBackupHelper(BonusDailyModule instance,
      BonusDailyPuzzleDatabase db) {
    // If the module method returns null, this throws a NullPointerException with the given message
    // instead of handing null on to injection targets. The module method must therefore always
    // return an object.
    return Preconditions.checkNotNull(instance.provideBonusDailyBackupHelper(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
