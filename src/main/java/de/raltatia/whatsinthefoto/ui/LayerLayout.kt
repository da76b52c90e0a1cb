/*
 * A ConstraintLayout subclass that, when constructed, passes itself and the layout_layer resource
 * to setLayout.
 */
package de.raltatia.whatsinthefoto.ui

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.util.setLayout

class LayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // This runs for every constructor that JvmOverloads generates, so views inflated from XML
        // and views created in code both get this setup.
        setLayout(this, R.layout.layout_layer)
    }
}
