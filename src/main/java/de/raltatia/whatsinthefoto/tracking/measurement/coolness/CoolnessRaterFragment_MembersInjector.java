/*
 * Fills the viewModelRepository field of an existing CoolnessRaterFragment. injectMembers fetches
 * a ViewModelRepository from the provider and writes it into the fragment. The fragment has to be
 * injected before it reads that field, otherwise the field is still unset.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.coolness;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.di.ViewModelRepository;

import javax.inject.Provider;

public final class CoolnessRaterFragment_MembersInjector implements MembersInjector<CoolnessRaterFragment> {
  private final Provider<ViewModelRepository> viewModelRepositoryProvider;

  public CoolnessRaterFragment_MembersInjector(
      Provider<ViewModelRepository> viewModelRepositoryProvider) {
    this.viewModelRepositoryProvider = viewModelRepositoryProvider;
  }

  public static MembersInjector<CoolnessRaterFragment> create(
      Provider<ViewModelRepository> viewModelRepositoryProvider) {
    return new CoolnessRaterFragment_MembersInjector(viewModelRepositoryProvider);
  }

  @Override
  public void injectMembers(CoolnessRaterFragment instance) {
    injectViewModelRepository(instance, viewModelRepositoryProvider.get());
  }

  /**
   * Assigns the field directly instead of through a setter, so the field must stay non-private and
   * reachable from this package.
   */
  public static void injectViewModelRepository(CoolnessRaterFragment instance,
      ViewModelRepository viewModelRepository) {
    instance.viewModelRepository = viewModelRepository;
  }
}
