/*
 * Shows today's day and month next to a spinning rays image, then looks up the current event in a
 * main-thread coroutine. If an event exists, it loads that event's home badge, plays a sound and
 * marks the daily puzzle and event briefings as seen. Fields come from inject and views from
 * bindViews, and btnNext moves on to Main's daily puzzle tutorial.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.remote.EventAssetLoader
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DailyPuzzleTeaser : WhatsInTheFotoActivity() {

    @Inject
    @field:Named("app-language")
    internal lateinit var locale: Locale

    @Inject
    internal lateinit var eventAdapter: EventAdapter

    @Inject
    internal lateinit var eventAssetLoader: EventAssetLoader

    @Inject
    internal lateinit var settings: SettingsPreferences

    private var tvDay: TextView? = null
    private var tvMonth: TextView? = null
    private var tvBadgeMonth: TextView? = null
    private var ivEventBadge: ImageView? = null

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // Instance state is deliberately not restored here.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_puzzle_teaser)

        val ivDailyRays = findViewById<View>(R.id.ivDailyRays)
        // One full turn every 10000 ms (36 degrees per second), linear and repeated forever so the
        // loop shows no seam.
        val rotate = ObjectAnimator.ofFloat(ivDailyRays, "rotation", 0f, 360f)
        rotate.interpolator = LinearInterpolator()
        rotate.duration = 10000
        rotate.repeatCount = ObjectAnimator.INFINITE
        rotate.start()

        findViewById<View>(R.id.btnNext).setOnClickListener {
            sound.click()
            Main.startWithDailyPuzzleTutorial(this)
        }

        val cal = GregorianCalendar.getInstance()
        // tvDay, tvMonth and tvBadgeMonth are dereferenced with !!, so bindViews must have set
        // them before this point.
        tvDay!!.text = cal.get(Calendar.DATE).toString()
        tvMonth!!.text = SimpleDateFormat("MMM", locale).format(cal.time)
        // Full month name and year in the app language, with only the first character uppercased,
        // since some locales format month names in lowercase.
        tvBadgeMonth!!.text = SimpleDateFormat("MMMM yyyy", locale).format(cal.time)
            .run {
                get(0).uppercaseChar().toString() + substring(1)
            }

        GlobalScope.launch(Dispatchers.Main) {
            val event = eventAdapter.currentEvent()
            // Without a current event the screen closes before any briefing flag is set.
            if (event == null) {
                finish()
                return@launch
            }

            eventAssetLoader.loadInto(event.id, EventAssetLoader.AssetType.HOME, ivEventBadge!!)
            sound.successLevelEvent()
            settings.setSeenDailyPuzzleBriefing()
            settings.setSeenEventBriefing(event.id)
        }
    }

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun bindViews() {
        tvDay = findViewById(R.id.tvDay)
        tvMonth = findViewById(R.id.tvMonth)
        tvBadgeMonth = findViewById(R.id.tvBadgeMonth)
        ivEventBadge = findViewById(R.id.ivEventBadge)
    }

    /**
     * Back does nothing, so the user leaves through btnNext or the finish above.
     */
    override fun onBackPressed() {}

    companion object {

        internal fun startDailyPuzzleTeaserAsBriefing(a: Activity) {
            val intent = Intent(a, DailyPuzzleTeaser::class.java)
            // If a DailyPuzzleTeaser is already on top it is reused; if it is deeper in the stack,
            // the activities above it are cleared.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

            a.startActivity(intent)
        }
    }
}
