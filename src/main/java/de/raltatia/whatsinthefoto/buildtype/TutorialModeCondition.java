/*
 * Boolean condition queried through isEnabled, with BuildTypeModule supplying the instance.
 */
package de.raltatia.whatsinthefoto.buildtype;

public interface TutorialModeCondition {
    boolean isEnabled();
}
