// Stand-in for the Kotlin Android Extensions synthetic views of layout monthlyevents_button_monthly_event (the compiler plugin is not served).
package kotlinx.android.synthetic.main.monthlyevents_button_monthly_event.view

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.daily.monthlyevents.CalendarView
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView

val View.button: ImageView get() = findViewById(R.id.button)
val View.calendar: CalendarView get() = findViewById(R.id.calendar)
val View.label: ShadowTextView get() = findViewById(R.id.label)
val View.labelCountdown: ShadowTextView get() = findViewById(R.id.labelCountdown)
val View.countdownLabeling: Group get() = findViewById(R.id.countdownLabeling)
