/*
 * Keeps a set of LifecycleComponent objects and forwards the activity's lifecycle callbacks to
 * them. Each callback runs the superclass method, records the new LifecycleState, then notifies
 * every bound component in HashSet order, which is not registration order. Activity results go to
 * components until one reports it handled them.
 */
package com.seltarex.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Modified Activity with support to manage {@link LifecycleComponent}s. 
 *
 */
public class LifecycleActivity extends FragmentActivity {

	protected final String tag = this.getClass().getSimpleName();
	private LifecycleState currentState;
	/**
	 * Adding a component that is already present leaves the set unchanged.
	 */
	private HashSet<LifecycleComponent> components = new HashSet<LifecycleComponent>();

	@Override
	protected void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		this.currentState = LifecycleState.CREATE;
		this.callLifecycleListeners();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Iterator<LifecycleComponent> it = components.iterator();
		boolean consumed = false; 
		while(it.hasNext()) {
			// The assignment sits inside the condition, so the first component returning true ends
			// the loop with consumed true and later components never see the result.
			if( consumed = it.next().onActivityResult(requestCode, resultCode, data) ) {
				//event got consumed
				break;
			}
		}
		// Consumed is still false here when the set is empty or every component returned false.
		if( !consumed ) {
			//else do the default behavior
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		this.currentState = LifecycleState.START;
		this.callLifecycleListeners();
	}

	@Override
	protected void onResume(){
		super.onResume();
		this.currentState = LifecycleState.RESUME;
		this.callLifecycleListeners();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		this.currentState = LifecycleState.PAUSE;
		this.callLifecycleListeners();
	}

	@Override
	protected void onStop(){
		super.onStop();
		this.currentState = LifecycleState.STOP;
		this.callLifecycleListeners();
	}
	
	@Override
	protected void onRestart(){
		super.onRestart();
		this.currentState = LifecycleState.RESTART;
		this.callLifecycleListeners();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		this.currentState = LifecycleState.DESTROY;
		this.callLifecycleListeners();
		// The set is cleared only after every component has received DESTROY.
		components.clear();
	}
	
	private void callLifecycleListeners(){
		if( null != this.currentState ){
			Iterator<LifecycleComponent> it = this.components.iterator();
			while(it.hasNext()){
				it.next().onActivityStateChanged(this, this.currentState);
			}
		}
	}

	public boolean bindComponentToLifecycle(LifecycleComponent listener) {
		// A null state means super.onCreate has not run yet, and CREATE means the call comes from
		// inside onCreate; any later state, including DESTROY, throws.
		if( null != this.currentState && this.currentState != LifecycleState.CREATE ){
			throw new IllegalStateException(
					"adding lifecycle components is allowed during or before onCreate only");
		}
		boolean wasAdded = this.components.add(listener);
		// Replays the current state to a newly added component, e.g. binding after super.onCreate
		// delivers CREATE at once; a duplicate returns false and gets no replay.
		if( wasAdded && null != this.currentState ){
			listener.onActivityStateChanged(this, this.currentState);
		}
		return wasAdded;
	}

	public boolean unbindComponentFromLifecycle(LifecycleComponent listener) {
		return this.components.remove(listener);
	}

}
