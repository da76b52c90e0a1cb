/*
 * Fills a VersionDialogFragment's sound and settings fields from two providers held since
 * construction. injectMembers rejects a null fragment, then sets sound and then settings, each
 * from a fresh get() call.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class VersionDialogFragment_MembersInjector implements MembersInjector<VersionDialogFragment> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<SettingsStorage> settingsProvider;

  public VersionDialogFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<SettingsStorage> settingsProvider) {
    // Null providers are caught here only when assertions are enabled.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<VersionDialogFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<SettingsStorage> settingsProvider) {
    return new VersionDialogFragment_MembersInjector(
        soundProvider, settingsProvider);
  }

  @Override
  public void injectMembers(VersionDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.settings = settingsProvider.get();
  }

  /**
   * Sets only settings; this class offers no single-field helper for sound.
   */
  public static void injectSettings(VersionDialogFragment instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}
