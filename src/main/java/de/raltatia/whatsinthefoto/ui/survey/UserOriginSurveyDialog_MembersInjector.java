/*
 * Fills the analytics field of a UserOriginSurveyDialog that already exists. injectMembers takes
 * one UserOriginAnalytics from the held provider and hands it to the static injectAnalytics, which
 * assigns the field directly, so that field cannot be private.
 */
package de.raltatia.whatsinthefoto.ui.survey;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserOriginSurveyDialog_MembersInjector implements MembersInjector<UserOriginSurveyDialog> {
  private final Provider<UserOriginAnalytics> analyticsProvider;

  public UserOriginSurveyDialog_MembersInjector(Provider<UserOriginAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UserOriginSurveyDialog> create(
      Provider<UserOriginAnalytics> analyticsProvider) {
    return new UserOriginSurveyDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(UserOriginSurveyDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(UserOriginSurveyDialog instance,
      UserOriginAnalytics analytics) {
    // A plain assignment, so any earlier value in the field is replaced.
    instance.analytics = analytics;
  }
}
