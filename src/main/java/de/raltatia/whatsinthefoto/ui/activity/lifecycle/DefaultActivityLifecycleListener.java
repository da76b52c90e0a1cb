/*
 * Turns LifecycleComponent's single state-change callback into the six per-state calls of
 * ActivityLifecycleListener. Each of those calls has an empty body, so subclasses override only
 * the states they need.
 */
package de.raltatia.whatsinthefoto.ui.activity.lifecycle;

import android.app.Activity;
import android.content.Intent;

/**
 * Default implementation of ActivityLifecycleListener which delegates to the single activity
 * lifecycle methods
 */
public class DefaultActivityLifecycleListener implements ActivityLifecycleListener, LifecycleComponent {

	/**
	 * Final, so subclasses cannot change how each state maps to its call. The LifecycleActivity is
	 * passed on wherever an Activity is expected.
	 */
	@Override
	public final void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState) {
		switch (newState) {
			case CREATE: onCreateActivity(activity); break;
			case START: onStartActivity(activity); break;
			case RESUME: onResumeActivity(activity); break;
			case PAUSE: onPauseActivity(activity); break;
			case STOP: onStopActivity(activity); break;
			case DESTROY: onDestroyActivity(activity); break;
			// None of the six current constants reach this branch. Only a constant added later
			// would be silently dropped here.
			default: /* ignored */ break;
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reports false for every request and result code.
		return false;
	}

	@Override
	public void onCreateActivity(Activity activity) {
	}

	@Override
	public void onStartActivity(Activity activity) {
	}

	@Override
	public void onResumeActivity(Activity activity) {
	}

	@Override
	public void onPauseActivity(Activity activity) {
	}

	@Override
	public void onStopActivity(Activity activity) {
	}

	@Override
	public void onDestroyActivity(Activity activity) {
	}

}
