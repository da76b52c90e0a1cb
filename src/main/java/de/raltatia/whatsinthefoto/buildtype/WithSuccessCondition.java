/*
 * Boolean condition read through isEnabled and provided to the graph by BuildTypeModule.
 */
package de.raltatia.whatsinthefoto.buildtype;

public interface WithSuccessCondition {
    boolean isEnabled();
}
