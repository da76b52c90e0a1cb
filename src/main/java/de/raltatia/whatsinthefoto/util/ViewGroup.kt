/*
 * Inflates a layout resource and attaches its views as children of the given group.
 */
package de.raltatia.whatsinthefoto.util

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.setLayout(@LayoutRes layoutRes: Int) {
    View.inflate(context, layoutRes, this)
}

/**
 * Without this JVM name, both functions would compile to the same setLayout(ViewGroup, int)
 * signature.
 */
@JvmName("setLayoutOf")
fun setLayout(parent: ViewGroup, @LayoutRes layoutRes: Int) = parent.setLayout(layoutRes)
