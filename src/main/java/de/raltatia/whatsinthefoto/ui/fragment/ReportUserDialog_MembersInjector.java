/*
 * Injects a ReportUserDialog's two dependencies: its SoundAdapter, through the shared
 * DarkAlertFragment setter, and its UserReporter, through the local static setter. injectMembers()
 * queries each provider once, sound first.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.UserReporter;

import javax.inject.Provider;

public final class ReportUserDialog_MembersInjector implements MembersInjector<ReportUserDialog> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<UserReporter> userReporterProvider;

  public ReportUserDialog_MembersInjector(Provider<SoundAdapter> soundProvider,
      Provider<UserReporter> userReporterProvider) {
    this.soundProvider = soundProvider;
    this.userReporterProvider = userReporterProvider;
  }

  public static MembersInjector<ReportUserDialog> create(Provider<SoundAdapter> soundProvider,
      Provider<UserReporter> userReporterProvider) {
    return new ReportUserDialog_MembersInjector(soundProvider, userReporterProvider);
  }

  @Override
  public void injectMembers(ReportUserDialog instance) {
    DarkAlertFragment_MembersInjector.injectSound(instance, soundProvider.get());
    injectUserReporter(instance, userReporterProvider.get());
  }

  /**
   * Writes the field directly, so the field needs package access in ReportUserDialog. The method
   * can also be called alone to swap in a different UserReporter.
   */
  public static void injectUserReporter(ReportUserDialog instance, UserReporter userReporter) {
    instance.userReporter = userReporter;
  }
}
