/*
 * Declares a single accessor through which an implementation supplies a configured alphabet
 * string.
 */
package de.raltatia.whatsinthefoto.storage.config;

public interface KeyConfig {

    String getAlphabet();

}
