package de.raltatia.photon.core.lifecycle;

/**
 * mirrors all lifecycle states an activity can be in
 */
public enum LifecycleState {
    /**
     * called during onCreate()
     */
    CREATE,
    /**
     * called during onStart()
     */
    START,
    /**
     * called during onResume()
     */
    RESUME,
    /**
     * called during onPause()
     */
    PAUSE,
    /**
     * called during onStop()
     */
    STOP,
    /**
     * called during onDestroy()
     */
    DESTROY
}
