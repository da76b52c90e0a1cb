package de.raltatia.whatsinthefoto.flavor.config;

public abstract class FlavorConfig {

	/**
	 * If cps regions shall be included.
	 */
	public abstract boolean isCPSEnabled();

	/**
	 * Whether the daily challenge is enabled.
	 */
	public abstract boolean isDailyChallengeEnabled();

	/**
	 * Public license key of this flavor.
	 */
	public abstract String getPublicLicenseKey();

	/**
	 * Database revision of this flavor.
	 */
	public abstract int getDbRevision();

	/**
	 * Get language that was included for this flavor.
	 */
	public abstract String getLanguage();
}
