/*
 * Injects two fields into a GiftingDialog that already exists: its view-model factory and its
 * sound adapter. injectMembers reads one value from each provider and hands it to a static setter.
 * Each setter writes the field directly and can also be called on its own with a ready value.
 */
package de.raltatia.whatsinthefoto.gifting;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class GiftingDialog_MembersInjector implements MembersInjector<GiftingDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SoundAdapter> soundProvider;

  public GiftingDialog_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SoundAdapter> soundProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<GiftingDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SoundAdapter> soundProvider) {
    return new GiftingDialog_MembersInjector(viewModelFactoryProvider, soundProvider);
  }

  @Override
  public void injectMembers(GiftingDialog instance) {
    // A fresh value is read from each provider on every call. The view-model factory is set before
    // the sound adapter, though neither assignment depends on the other.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSound(instance, soundProvider.get());
  }

  public static void injectViewModelFactory(GiftingDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field assignment needs the field to be non-private and visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSound(GiftingDialog instance, SoundAdapter sound) {
    // Overwrites any sound adapter already set on the dialog.
    instance.sound = sound;
  }
}
