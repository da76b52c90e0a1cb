/*
 * Fills the four injected fields of an EventBriefingDialogFragment. The constructor, or create,
 * keeps one provider per field, and injectMembers takes a value from each provider and assigns it
 * to the given fragment. The static methods each set only loader, eventAdapter or settings from a
 * provider passed into the call, so sound is set only through injectMembers.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class EventBriefingDialogFragment_MembersInjector implements MembersInjector<EventBriefingDialogFragment> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<EventAssetLoader> loaderProvider;
  private final Provider<EventAdapter> eventAdapterProvider;
  private final Provider<SettingsStorage> settingsProvider;

  public EventBriefingDialogFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<EventAssetLoader> loaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<SettingsStorage> settingsProvider) {  
    // These checks run only when assertions are enabled; a null provider otherwise surfaces later,
    // when get() is called during injection.
    assert soundProvider != null;
    this.soundProvider = soundProvider;  
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;  
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<EventBriefingDialogFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<EventAssetLoader> loaderProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<SettingsStorage> settingsProvider) {  
      return new EventBriefingDialogFragment_MembersInjector(soundProvider, loaderProvider, eventAdapterProvider, settingsProvider);
  }

  @Override
  public void injectMembers(EventBriefingDialogFragment instance) {  
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Each call takes fresh values from the providers, so whether dialogs share these objects
    // depends on each provider's scope.
    instance.sound = soundProvider.get();  
    instance.loader = loaderProvider.get();  
    instance.eventAdapter = eventAdapterProvider.get();  
    instance.settings = settingsProvider.get();
  }

  /**
   * Sets only loader; a null instance fails on the field write.
   */
  public static void injectLoader(EventBriefingDialogFragment instance, Provider<EventAssetLoader> loaderProvider) {  
    instance.loader = loaderProvider.get();
  }

  public static void injectEventAdapter(EventBriefingDialogFragment instance, Provider<EventAdapter> eventAdapterProvider) {  
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectSettings(EventBriefingDialogFragment instance, Provider<SettingsStorage> settingsProvider) {  
    instance.settings = settingsProvider.get();
  }
}
