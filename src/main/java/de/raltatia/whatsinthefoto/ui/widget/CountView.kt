/*
 * TextView that shows a CountModel's count: setViewModel registers a callback through
 * onCountChanged, which writes each new count as decimal text.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import de.raltatia.whatsinthefoto.ui.viewmodel.CountModel

/**
 * Shows the count of a [CountModel].
 */
class CountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    fun setViewModel(model: CountModel) = model.onCountChanged { text = it.toString() }
}
