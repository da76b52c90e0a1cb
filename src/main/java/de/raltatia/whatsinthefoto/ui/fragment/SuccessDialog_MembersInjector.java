package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.di.ViewModelRepository;
import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SuccessDialog_MembersInjector implements MembersInjector<SuccessDialog> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<ViewModelRepository> viewModelRepositoryProvider;

  public SuccessDialog_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<ViewModelRepository> viewModelRepositoryProvider) {
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert viewModelRepositoryProvider != null;
    this.viewModelRepositoryProvider = viewModelRepositoryProvider;
  }

  public static MembersInjector<SuccessDialog> create(
      Provider<SoundAdapter> soundProvider,
      Provider<ViewModelRepository> viewModelRepositoryProvider) {
    return new SuccessDialog_MembersInjector(soundProvider, viewModelRepositoryProvider);
  }

  @Override
  public void injectMembers(SuccessDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.viewModelRepository = viewModelRepositoryProvider.get();
  }

  public static void injectSound(SuccessDialog instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }

  public static void injectViewModelRepository(SuccessDialog instance, Provider<ViewModelRepository> viewModelRepositoryProvider) {
    instance.viewModelRepository = viewModelRepositoryProvider.get();
  }
}
