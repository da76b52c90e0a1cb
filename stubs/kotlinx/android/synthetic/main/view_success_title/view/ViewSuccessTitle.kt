// Stand-in for the Kotlin Android Extensions synthetic views of layout view_success_title (the compiler
// plugin is not served): each property looks its view up by id in the given view.
package kotlinx.android.synthetic.main.view_success_title.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.raltatia.whatsinthefoto.R

val View.ivStarLeft: ImageView get() = findViewById(R.id.ivStarLeft)
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.ivStarRight: ImageView get() = findViewById(R.id.ivStarRight)
val View.tvSubtitle: TextView get() = findViewById(R.id.tvSubtitle)
