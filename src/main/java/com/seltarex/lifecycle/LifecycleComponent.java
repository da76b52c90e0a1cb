/*
 * Receives an activity's lifecycle state changes and results; returning true from onActivityResult
 * consumes the result.
 */
package com.seltarex.lifecycle;

import android.app.Activity;
import android.content.Intent;

public interface LifecycleComponent {

	public abstract void onActivityStateChanged(Activity activity,
			LifecycleState lifecycleState);
	
	public abstract boolean onActivityResult(int requestCode, int resultCode,
            Intent data);

}
