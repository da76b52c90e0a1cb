/*
 * Supplies WifiAwareAndroidPoolDownload to Dagger. On each get() it pulls the application,
 * AppConfig, a PoolDownloadReaction and DuelStorage from four providers. It passes them, with the
 * stored AppConfigModule, to the module's providePoolDownload and null-checks the result.
 */
package de.raltatia.whatsinthefoto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.dressing.WifiAwareAndroidPoolDownload;
import de.raltatia.whatsinthefoto.model.PoolDownloadReaction;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import javax.inject.Provider;

public final class AppConfigModule_ProvidePoolDownloadFactory implements Factory<WifiAwareAndroidPoolDownload> {
  /**
   * The module instance that the provide method is called on. It is fixed at construction, while
   * the four dependencies are read from providers on every call.
   */
  private final AppConfigModule module;

  private final Provider<WhatsInTheFoto> appProvider;

  private final Provider<AppConfig> configProvider;

  /**
   * The field is named logDownloadReactionProvider, but its type is PoolDownloadReaction; its
   * value reaches the module as the logDownloadReaction argument.
   */
  private final Provider<PoolDownloadReaction> logDownloadReactionProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  public AppConfigModule_ProvidePoolDownloadFactory(
      AppConfigModule module,
      Provider<WhatsInTheFoto> appProvider,
      Provider<AppConfig> configProvider,
      Provider<PoolDownloadReaction> logDownloadReactionProvider,
      Provider<DuelStorage> duelStorageProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.configProvider = configProvider;
    this.logDownloadReactionProvider = logDownloadReactionProvider;
    this.duelStorageProvider = duelStorageProvider;
  }

  @Override
  public WifiAwareAndroidPoolDownload get() {
    // Arguments are evaluated left to right, so the app, config, reaction and duel storage are
    // requested in that order, once each.
    return providePoolDownload(module, appProvider.get(), configProvider.get(), logDownloadReactionProvider.get(), duelStorageProvider.get());
  }

  public static AppConfigModule_ProvidePoolDownloadFactory create(
      AppConfigModule module,
      Provider<WhatsInTheFoto> appProvider,
      Provider<AppConfig> configProvider,
      Provider<PoolDownloadReaction> logDownloadReactionProvider,
      Provider<DuelStorage> duelStorageProvider) {
    return new AppConfigModule_ProvidePoolDownloadFactory(module, appProvider, configProvider, logDownloadReactionProvider, duelStorageProvider);
  }

  /**
   * Being static, this lets callers that already hold the four values build the download without a
   * factory. A null from the module becomes a NullPointerException with this message.
   */
  public static WifiAwareAndroidPoolDownload providePoolDownload(AppConfigModule instance, WhatsInTheFoto app, AppConfig config, PoolDownloadReaction logDownloadReaction, DuelStorage duelStorage) {
    return Preconditions.checkNotNull(instance.providePoolDownload(app, config, logDownloadReaction, duelStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
