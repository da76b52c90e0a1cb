/*
 * Activity base that forwards its own lifecycle callbacks to bound components. Each callback
 * records the new state after the super call and notifies every component. Components may be bound
 * only up to and during onCreate, and one bound during onCreate is told CREATE at once. Activity
 * results go to the components first and fall back to default handling only when none claims them.
 */
package de.raltatia.photon.core.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.HashSet;

public class LifecycleActivity extends AppCompatActivity {

    /**
     * A set, so a component bound twice is stored and notified once; notification order follows
     * HashSet iteration and is not defined.
     */
    private final HashSet<LifecycleComponent> components = new HashSet<LifecycleComponent>();

    /**
     * Null until onCreate runs, then the last state delivered to components.
     */
    private LifecycleState currentState;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        currentState = LifecycleState.CREATE;
        callLifecycleListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        // The first component returning true ends the search, so at most one component handles a
        // result.
        for (LifecycleComponent component : components) {
            if (component.onActivityResult(requestCode, resultCode, data)) {
                handled = true;
                break;
            }
        }
        if (!handled) {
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
        // Cleared only after DESTROY is delivered, so each component sees that state before being
        // dropped.
        components.clear();
    }

    private void callLifecycleListeners() {
        if (currentState != null) {
            for (LifecycleComponent listener : components) {
                listener.onActivityStateChanged(this, currentState);
            }
        }
    }

    public void bindComponentToLifecycle(LifecycleComponent component) {
        // Example: binding from a constructor (state null) just adds; binding inside onCreate
        // after super.onCreate (state CREATE) adds and replays CREATE; binding in onStart throws.
        if (currentState != null && currentState != LifecycleState.CREATE) {
            throw new IllegalStateException(
                "adding lifecycle components is allowed during or before onCreate only");
        }
        boolean added = components.add(component);
        // A duplicate add returns false and gets no second notification.
        if (added && currentState != null) {
            component.onActivityStateChanged(this, currentState);
        }
    }

    /**
     * unbinds a component previously added by {@link #bindComponentToLifecycle(LifecycleComponent)}.
     *
     * @param component the component to unbind
     * @return true if the component was bound to the lifecycle previously
     */
    public boolean unbindComponentFromLifecycle(LifecycleComponent component) {
        // Allowed at any time, unlike binding; an unbound component receives no further state
        // changes.
        return components.remove(component);
    }
}
