/*
 * Creates PuzzleImporter instances for dependency injection. get() builds one from the application
 * object and the database adapter taken from their providers, then passes it through the members
 * injector so field injection is complete before the caller receives it. Every get() returns a new
 * instance; create() bundles the three providers into a factory.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class PuzzleImporter_Factory implements Factory<PuzzleImporter> {
  private final MembersInjector<PuzzleImporter> puzzleImporterMembersInjector;
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<DatabaseAdapter> dbProvider;

  public PuzzleImporter_Factory(
      MembersInjector<PuzzleImporter> puzzleImporterMembersInjector,
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider) {
    assert puzzleImporterMembersInjector != null;
    this.puzzleImporterMembersInjector = puzzleImporterMembersInjector;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public PuzzleImporter get() {
    // Field injection runs after the constructor, so injected fields are still unset while the
    // PuzzleImporter constructor runs.
    return MembersInjectors.injectMembers(
        puzzleImporterMembersInjector, 
        new PuzzleImporter(appProvider.get(), dbProvider.get()));
  }

  public static Factory<PuzzleImporter> create(
      MembersInjector<PuzzleImporter> puzzleImporterMembersInjector,
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider) {  
    return new PuzzleImporter_Factory(puzzleImporterMembersInjector, appProvider, dbProvider);
  }
}
