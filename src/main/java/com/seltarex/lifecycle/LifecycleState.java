/*
 * The lifecycle steps that LifecycleActivity records and reports to its components.
 */
package com.seltarex.lifecycle;

public enum LifecycleState {
	CREATE, START, RESUME, PAUSE, STOP, RESTART, DESTROY;
}
