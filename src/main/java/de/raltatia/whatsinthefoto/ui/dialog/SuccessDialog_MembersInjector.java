/*
 * Fills the injectable fields of a SuccessDialog from stored providers. The static create method
 * builds the injector from a supertype injector plus four providers. Each injectMembers call first
 * runs the DialogFragment injector on the instance. It then assigns sound, db, eventAdapter and
 * eventAssetLoader from a fresh get() on each provider, so one injector can serve any number of
 * dialogs.
 */
package de.raltatia.whatsinthefoto.ui.dialog;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class SuccessDialog_MembersInjector implements MembersInjector<SuccessDialog> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<DatabaseAdapter> dbProvider;
  private final Provider<EventAdapter> eventAdapterProvider;
  private final Provider<EventAssetLoader> eventAssetLoaderProvider;

  /**
   * The asserts only reject null providers when Java assertions are enabled; otherwise a null is
   * stored and fails later, in injectMembers.
   */
  public SuccessDialog_MembersInjector(MembersInjector<DialogFragment> supertypeInjector, Provider<SoundAdapter> soundProvider, Provider<DatabaseAdapter> dbProvider, Provider<EventAdapter> eventAdapterProvider, Provider<EventAssetLoader> eventAssetLoaderProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert eventAssetLoaderProvider != null;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
  }

  @Override
  public void injectMembers(SuccessDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are filled before the dialog's own fields, so the fields injected for
    // DialogFragment are set first.
    supertypeInjector.injectMembers(instance);
    // Whether dialogs share one instance of each dependency depends on the provider's scope, not
    // on this class.
    instance.sound = soundProvider.get();
    instance.db = dbProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
  }

  public static MembersInjector<SuccessDialog> create(MembersInjector<DialogFragment> supertypeInjector, Provider<SoundAdapter> soundProvider, Provider<DatabaseAdapter> dbProvider, Provider<EventAdapter> eventAdapterProvider, Provider<EventAssetLoader> eventAssetLoaderProvider) {  
      return new SuccessDialog_MembersInjector(supertypeInjector, soundProvider, dbProvider, eventAdapterProvider, eventAssetLoaderProvider);
  }
}
