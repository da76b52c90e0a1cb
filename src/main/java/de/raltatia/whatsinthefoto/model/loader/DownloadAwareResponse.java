/*
 * Exposes the pool id a response marks as required and the one it marks for preloading.
 */
package de.raltatia.whatsinthefoto.model.loader;

public interface DownloadAwareResponse {
	int requiredPoolId();
	int preloadingPoolId();
}
