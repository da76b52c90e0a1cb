/*
 * Dagger factory for WebViewBridge, which is built from a map of string keys to command providers.
 * The map values are providers, so the bridge gets a way to obtain each command rather than a
 * command object. get fetches the map from its provider on every call.
 */
package de.raltatia.whatsinthefoto.webbridge;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class WebViewBridge_Factory implements Factory<WebViewBridge> {
  private final Provider<Map<String, Provider<Command>>> commandsProvider;

  public WebViewBridge_Factory(Provider<Map<String, Provider<Command>>> commandsProvider) {
    this.commandsProvider = commandsProvider;
  }

  @Override
  public WebViewBridge get() {
    return new WebViewBridge(commandsProvider.get());
  }

  public static WebViewBridge_Factory create(
      Provider<Map<String, Provider<Command>>> commandsProvider) {
    return new WebViewBridge_Factory(commandsProvider);
  }

  public static WebViewBridge newInstance(Map<String, Provider<Command>> commands) {
    return new WebViewBridge(commands);
  }
}
