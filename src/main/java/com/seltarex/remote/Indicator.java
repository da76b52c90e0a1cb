/*
 * Abstracts a progress display that Request shows when its task starts and hides when the task
 * completes.
 */
package com.seltarex.remote;

public interface Indicator {

	boolean isShown();
	
	void show();
	
	void hide();
}
