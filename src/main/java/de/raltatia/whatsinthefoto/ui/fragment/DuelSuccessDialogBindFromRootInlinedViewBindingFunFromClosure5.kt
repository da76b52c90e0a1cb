/*
 * Creates read-only fragment properties from view IDs through bindView. Views are resolved by a
 * lookup that searches dialog.rootView with findViewById for the given ID.
 */
package de.raltatia.whatsinthefoto.ui.fragment

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import de.raltatia.whatsinthefoto.util.bindView
import kotlin.properties.ReadOnlyProperty

class DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure5<out T : View>(private val fragment: Fragment, private val dialog: DuelSuccessDialog) : (Int) -> ReadOnlyProperty<Fragment, T> {
    override fun invoke(@IdRes viewId: Int) = fragment.bindView<Fragment, T>(viewId) { dialog.rootView.findViewById(viewId) }
}
