package de.raltatia.whatsinthefoto.tracking.measurement.coolness

import android.view.View
import androidx.fragment.app.Fragment
import de.raltatia.whatsinthefoto.util.bindView
import kotlin.properties.ReadOnlyProperty

// Binds views that are looked up in the owner's root view instead of the fragment's view.
class CoolnessRaterFragmentBindFromRootInlinedViewBindingFunFromClosure4(
    private val fragment: Fragment,
    private val owner: CoolnessRaterFragment
) : (Int) -> ReadOnlyProperty<Fragment, View> {

    override fun invoke(id: Int): ReadOnlyProperty<Fragment, View> = fragment.bindView(id) {
        owner.rootView.findViewById(id)
    }
}
