/*
 * Fills the injectable fields of a UsernameFragment from four providers. injectMembers first sets
 * the inherited sound field through DarkAlertFragment's injector, then userStorage, api and
 * validator through the static helpers. Each call pulls one fresh value from each provider. The
 * helpers write the fields directly, which needs those fields to be visible from this package.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.UsernameValidator;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import javax.inject.Provider;

public final class UsernameFragment_MembersInjector implements MembersInjector<UsernameFragment> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<UsernameValidator> validatorProvider;

  public UsernameFragment_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<UserStorage> userStorageProvider, Provider<ApiService> apiProvider,
      Provider<UsernameValidator> validatorProvider) {
    this.soundProvider = soundProvider;
    this.userStorageProvider = userStorageProvider;
    this.apiProvider = apiProvider;
    this.validatorProvider = validatorProvider;
  }

  public static MembersInjector<UsernameFragment> create(Provider<SoundAdapter> soundProvider,
      Provider<UserStorage> userStorageProvider, Provider<ApiService> apiProvider,
      Provider<UsernameValidator> validatorProvider) {
    return new UsernameFragment_MembersInjector(soundProvider, userStorageProvider, apiProvider, validatorProvider);
  }

  @Override
  public void injectMembers(UsernameFragment instance) {
    // The parent class's field is filled first, using DarkAlertFragment's own injector.
    DarkAlertFragment_MembersInjector.injectSound(instance, soundProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectApi(instance, apiProvider.get());
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Each static setter can also be used on its own to set a single field, for example to supply a
   * different UserStorage.
   */
  public static void injectUserStorage(UsernameFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectApi(UsernameFragment instance, ApiService api) {
    instance.api = api;
  }

  public static void injectValidator(UsernameFragment instance, UsernameValidator validator) {
    instance.validator = validator;
  }
}
