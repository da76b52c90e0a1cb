/*
 * Helpers that read styled attributes through a TypedArray scoped to a block, and attach a
 * debounced click handler.
 */
package de.raltatia.whatsinthefoto.util

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

fun View.useAttrValues(attrs: AttributeSet?, styleableRes: IntArray, block: TypedArray.() -> Unit) {
    val ta = context.obtainStyledAttributes(attrs, styleableRes)
    ta.block()
    // The TypedArray is recycled after the block, so the block must not keep it.
    ta.recycle()
}

fun View.onDebouncedClick(block: () -> Unit) {
    // Replaces any click listener already set on the view.
    setOnClickListener(object : OnDebouncedClickListener() {
        override fun onDebouncedClick(v: View) = block()
    })
}
