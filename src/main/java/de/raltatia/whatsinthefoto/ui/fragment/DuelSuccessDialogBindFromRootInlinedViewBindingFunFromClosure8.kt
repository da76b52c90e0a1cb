package de.raltatia.whatsinthefoto.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import de.raltatia.whatsinthefoto.util.bindView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import kotlin.properties.ReadOnlyProperty

// Binds a view id that is looked up in the dialog's root view.
class DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure8(private val fragment: Fragment, private val dialog: DuelSuccessDialog): Lambda<ReadOnlyProperty<Fragment, View>>(1), Function1<Int, ReadOnlyProperty<Fragment, View>> {
    override fun invoke(p: Int): ReadOnlyProperty<Fragment, View> = bindView(fragment, p) { dialog.rootView.findViewById<View>(p) }
}
