/*
 * Fills the five dependency fields of a SuccessDialog from providers held since construction. The
 * constructor, or create, captures one Provider per field, and injectMembers calls get() on each
 * in a fixed order (sound, db, eventAdapter, eventAssetLoader, flavorConfig) and writes the
 * results straight into the dialog's fields, which must therefore be reachable from this package.
 * The static inject methods each set a single field from a given provider and need no injector
 * instance.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SuccessDialog_MembersInjector implements MembersInjector<SuccessDialog> {
  /**
   * One provider per injected field; get() is called again on every injectMembers call, so whether
   * dialogs share an instance depends on the provider.
   */
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<DatabaseAdapter> dbProvider;
  private final Provider<EventAdapter> eventAdapterProvider;
  private final Provider<EventAssetLoader> eventAssetLoaderProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;

  public SuccessDialog_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert eventAssetLoaderProvider != null;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SuccessDialog> create(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    return new SuccessDialog_MembersInjector(
        soundProvider, dbProvider, eventAdapterProvider, eventAssetLoaderProvider, flavorConfigProvider);
  }

  @Override
  public void injectMembers(SuccessDialog instance) {
    // A null dialog is rejected before any provider is queried, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.db = dbProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
  }

  /**
   * Sets only the sound field; the helpers below follow the same pattern, each for its own field.
   */
  public static void injectSound(SuccessDialog instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }

  public static void injectDb(SuccessDialog instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }

  public static void injectEventAdapter(SuccessDialog instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectEventAssetLoader(SuccessDialog instance, Provider<EventAssetLoader> eventAssetLoaderProvider) {
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
  }

  public static void injectFlavorConfig(SuccessDialog instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }
}
