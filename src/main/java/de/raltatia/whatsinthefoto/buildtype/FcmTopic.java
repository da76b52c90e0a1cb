/*
 * Exposes a topic name as a string through getName.
 */
package de.raltatia.whatsinthefoto.buildtype;

public interface FcmTopic {

    String getName();
}
