/*
 * Lists six lifecycle steps in Android's usual order of occurrence, each matching one listener
 * callback.
 */
package de.raltatia.whatsinthefoto.ui.activity.lifecycle;

public enum LifecycleState {
	CREATE,
	START,
	RESUME,
	PAUSE,
	STOP,
	DESTROY
}
