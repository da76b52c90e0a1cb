package de.raltatia.whatsinthefoto.storage.config;

public interface LetterConfig {
	/**
	 * Returns the app's alphabet used in letters picker.
	 *
	 * @return All letters available for letters picker.
	 */
	String getAlphabet();
}
