/*
 * Creates ChallengeImporter instances for Dagger from an application provider and a database
 * provider, then runs the members injector on each new instance. Every get() call builds a fresh
 * importer, so sharing depends on the providers' scopes.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class ChallengeImporter_Factory implements Factory<ChallengeImporter> {
  private final MembersInjector<ChallengeImporter> challengeImporterMembersInjector;

  private final Provider<WhatsInTheFoto> appProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  public ChallengeImporter_Factory(
      MembersInjector<ChallengeImporter> challengeImporterMembersInjector,
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider) {
    assert challengeImporterMembersInjector != null;
    this.challengeImporterMembersInjector = challengeImporterMembersInjector;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public ChallengeImporter get() {
    // Member injection has to follow construction because it fills the fields and methods marked
    // for injection on the finished object, including any declared in the parent importer class.
    return MembersInjectors.injectMembers(
        challengeImporterMembersInjector,
        new ChallengeImporter(appProvider.get(), dbProvider.get()));
  }

  public static Factory<ChallengeImporter> create(
      MembersInjector<ChallengeImporter> challengeImporterMembersInjector,
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider) {
    return new ChallengeImporter_Factory(challengeImporterMembersInjector, appProvider, dbProvider);
  }
}
