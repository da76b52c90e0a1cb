// Stand-in for the interface the data binding compiler generates in each app (not in the served databinding-runtime):
// it lists the binding adapters that need an instance; this app's bindings use static adapters only, so it is empty.
package androidx.databinding;

/** The app's data binding component: getters for instance binding adapters (none here). */
public interface DataBindingComponent {
}
