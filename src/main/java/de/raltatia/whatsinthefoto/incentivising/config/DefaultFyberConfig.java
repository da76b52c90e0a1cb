/*
 * Returns fixed literal strings as the app id, app token and HTTP token that the credentials
 * interface asks for.
 */
package de.raltatia.whatsinthefoto.incentivising.config;

public class DefaultFyberConfig implements FyberConfig {

	@Override
	public String getAppId() {
		return "YOUR_FYBER_APP_ID";
	}

	@Override
	public String getAppToken() {
		return "YOUR_FYBER_APP_TOKEN";
	}

	@Override
	public String getHttpToken() {
		return "YOUR_FYBER_HTTP_TOKEN";
	}

}
