/*
 * Platform ProgressBar that serves as an Indicator; hide uses INVISIBLE, so the view keeps its
 * place in the layout while hidden.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import de.raltatia.whatsinthefoto.ui.Indicator

class WaitingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr), Indicator {

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = INVISIBLE
    }
}
