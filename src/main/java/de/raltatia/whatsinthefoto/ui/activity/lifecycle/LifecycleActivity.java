package de.raltatia.whatsinthefoto.ui.activity.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;

/**
 * Custom activity which allows dispatching lifecycle events to other components
 * by maintaining a list of such components
 */
public class LifecycleActivity extends AppCompatActivity {

	private final HashSet<LifecycleComponent> components = new HashSet<LifecycleComponent>();
	private LifecycleState currentState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentState = LifecycleState.CREATE;
		callLifecycleListeners();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean isHandled = false;
		for (LifecycleComponent component : components) {
			isHandled = component.onActivityResult(requestCode, resultCode, data);
			if (isHandled) {
				break;
			}
		}
		
		if (!isHandled) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		currentState = LifecycleState.START;
		callLifecycleListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentState = LifecycleState.RESUME;
		callLifecycleListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		currentState = LifecycleState.PAUSE;
		callLifecycleListeners();
	}

	@Override
	protected void onStop() {
		super.onStop();
		currentState = LifecycleState.STOP;
		callLifecycleListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		currentState = LifecycleState.DESTROY;
		callLifecycleListeners();
		components.clear();
	}

	private void callLifecycleListeners() {
		if (currentState == null) {
			return;
		}
		for (LifecycleComponent component : components) {
			component.onActivityStateChanged(this, currentState);
		}
	}

	/**
	 * Add a lifecycle component to the activity's lifecycle events. If the activity's
	 * current state is not null, the component will get a lifecycle event about the activity's
	 * current state.
	 */
	public void bindComponentToLifecycle(LifecycleComponent component) {
		if (components.add(component) && currentState != null) {
			component.onActivityStateChanged(this, currentState);
		}
	}

	/**
	 * Remove a lifecycle component from the activity's lifecycle events. Components
	 * which not belong to the activity can't be removed, so the method returns
	 * false, if the provided component cannot be unbound.
	 * 
	 * @return <b>true</b> if the component has bounded to the activity before, otherwise <b>false</b>
	 */
	public boolean unbindComponentFromLifecycle(LifecycleComponent component) {
		return this.components.remove(component);
	}

}
