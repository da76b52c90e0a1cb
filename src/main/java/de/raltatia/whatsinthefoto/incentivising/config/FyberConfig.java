/*
 * Supplies three credential strings: an app id, an app token and an HTTP token.
 */
package de.raltatia.whatsinthefoto.incentivising.config;

public interface FyberConfig {
	String getAppId();

	String getAppToken();

	String getHttpToken();
}
