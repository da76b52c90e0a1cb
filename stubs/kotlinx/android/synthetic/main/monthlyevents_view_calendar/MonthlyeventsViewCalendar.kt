// Stand-in for the Kotlin Android Extensions synthetic views of layout monthlyevents_view_calendar (the compiler plugin is not served).
package kotlinx.android.synthetic.main.monthlyevents_view_calendar.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView

val View.calendarImage: ImageView get() = findViewById(R.id.calendarImage)
val View.month: TextView get() = findViewById(R.id.month)
val View.day: ShadowTextView get() = findViewById(R.id.day)
