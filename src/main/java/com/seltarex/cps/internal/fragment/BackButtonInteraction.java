/*
 * Lets a fragment define its own reaction to a back press.
 */
package com.seltarex.cps.internal.fragment;

public interface BackButtonInteraction {

	public abstract void onBackButtonPressed();
}
