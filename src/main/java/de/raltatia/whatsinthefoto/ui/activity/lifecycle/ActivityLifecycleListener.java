/*
 * Receives one callback for each Activity lifecycle step, from creation to destruction, each given
 * the Activity concerned.
 */
package de.raltatia.whatsinthefoto.ui.activity.lifecycle;

import android.app.Activity;

public interface ActivityLifecycleListener {

	void onCreateActivity(Activity activity);
	void onStartActivity(Activity activity);
	void onResumeActivity(Activity activity);
	void onPauseActivity(Activity activity);
	void onStopActivity(Activity activity);
	void onDestroyActivity(Activity activity);
	
}
