/*
 * Lets a component follow its host activity's state changes and receive activity results.
 */
package de.raltatia.whatsinthefoto.ui.activity.lifecycle;

import android.content.Intent;

public interface LifecycleComponent {
	
	void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState);
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

}
