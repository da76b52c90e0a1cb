/*
 * Dagger members injector that sets the friendGameStorage field on a FriendGamesBadge that already
 * exists. injectMembers takes a fresh value from the stored provider on each call and passes it to
 * the static setter, which other callers can also use directly.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;

import javax.inject.Provider;

public final class FriendGamesBadge_MembersInjector implements MembersInjector<FriendGamesBadge> {
  private final Provider<FriendGameStorage> friendGameStorageProvider;

  public FriendGamesBadge_MembersInjector(Provider<FriendGameStorage> friendGameStorageProvider) {
    this.friendGameStorageProvider = friendGameStorageProvider;
  }

  public static MembersInjector<FriendGamesBadge> create(
      Provider<FriendGameStorage> friendGameStorageProvider) {
    return new FriendGamesBadge_MembersInjector(friendGameStorageProvider);
  }

  @Override
  public void injectMembers(FriendGamesBadge instance) {
    injectFriendGameStorage(instance, friendGameStorageProvider.get());
  }

  public static void injectFriendGameStorage(
      FriendGamesBadge instance, FriendGameStorage friendGameStorage) {
    // The assignment is direct, so the field must not be private and must be visible from this
    // package.
    instance.friendGameStorage = friendGameStorage;
  }
}
