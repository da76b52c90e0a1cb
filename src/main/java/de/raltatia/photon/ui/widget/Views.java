/*
 * Static helper that subtracts the window positions of two views.
 */
package de.raltatia.photon.ui.widget;

import android.view.View;

public class Views {

	private Views() {
	}

	/**
	 * Returns distance in window between one view and another
	 */
	public static int[] computeDistanceInWindowBetween(final View one, final View two) {
		final int[] oneLocation = new int[2];
		one.getLocationInWindow(oneLocation);

		final int[] twoLocation = new int[2];
		two.getLocationInWindow(twoLocation);

		// Result is one minus two, so one at (50, 200) and two at (10, 80) gives (40, 120).
		return new int[] { oneLocation[0] - twoLocation[0], oneLocation[1] - twoLocation[1] };
	}
	
}
