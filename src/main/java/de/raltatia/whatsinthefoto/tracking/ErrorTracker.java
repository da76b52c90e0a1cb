/*
 * Single-method contract for reporting a Throwable; implementations decide where it goes.
 */
package de.raltatia.whatsinthefoto.tracking;

public interface ErrorTracker {

    void logException(Throwable t);
}
