/*
 * Supplies ShareChannelConfig to Dagger. It takes an Android Context, the abTestShareButtons
 * String and the AppConfig from providers and passes them to
 * AppConfigModule.provideShareChannelConfig.
 */
package de.raltatia.whatsinthefoto;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;

import javax.inject.Provider;

public final class AppConfigModule_ProvideShareChannelConfigFactory implements Factory<ShareChannelConfig> {
  private final AppConfigModule module;

  private final Provider<Context> contextProvider;

  /**
   * A plain String provider. Its value goes to the module unchanged, and this class neither
   * null-checks nor interprets it.
   */
  private final Provider<String> abTestShareButtonsProvider;

  private final Provider<AppConfig> configProvider;

  public AppConfigModule_ProvideShareChannelConfigFactory(
      AppConfigModule module,
      Provider<Context> contextProvider,
      Provider<String> abTestShareButtonsProvider,
      Provider<AppConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.abTestShareButtonsProvider = abTestShareButtonsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ShareChannelConfig get() {
    // The three providers are queried left to right, context first, once per call.
    return provideShareChannelConfig(module, contextProvider.get(), abTestShareButtonsProvider.get(), configProvider.get());
  }

  public static AppConfigModule_ProvideShareChannelConfigFactory create(
      AppConfigModule module,
      Provider<Context> contextProvider,
      Provider<String> abTestShareButtonsProvider,
      Provider<AppConfig> configProvider) {
    return new AppConfigModule_ProvideShareChannelConfigFactory(module, contextProvider, abTestShareButtonsProvider, configProvider);
  }

  public static ShareChannelConfig provideShareChannelConfig(AppConfigModule instance, Context context, String abTestShareButtons, AppConfig appConfig) {
    // checkNotNull makes a null ShareChannelConfig from the module fail with NullPointerException
    // and this message.
    return Preconditions.checkNotNull(instance.provideShareChannelConfig(context, abTestShareButtons, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
