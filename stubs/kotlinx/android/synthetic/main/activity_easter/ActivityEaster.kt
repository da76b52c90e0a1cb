// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_easter (the compiler plugin is not served).
package kotlinx.android.synthetic.main.activity_easter

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.ui.widget.SolutionView

/**
 * Looks the view up on every access, unlike the Kotlin Android Extensions plugin, which caches
 * found views per activity.
 */
val Activity.pic1: ImageView get() = findViewById(R.id.pic1)
val Activity.pic2: ImageView get() = findViewById(R.id.pic2)
val Activity.pic3: ImageView get() = findViewById(R.id.pic3)
val Activity.pic4: ImageView get() = findViewById(R.id.pic4)
val Activity.solutionLine1: SolutionView get() = findViewById(R.id.solutionLine1)
val Activity.solutionLine2: SolutionView get() = findViewById(R.id.solutionLine2)
val Activity.ivHome: ImageView get() = findViewById(R.id.ivHome)
val Activity.buttonLabel: ShadowTextView get() = findViewById(R.id.buttonLabel)
val Activity.btnSend: ConstraintLayout get() = findViewById(R.id.btnSend)
