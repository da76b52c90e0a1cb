/*
 * Contract for turning any Throwable into text a user can read.
 */
package de.raltatia.whatsinthefoto.error;

public interface ErrorTranslator {

    public String translateError(Throwable throwable);
}
