/*
 * Shows a briefing dialog for one event, identified by the id stored in the fragment arguments.
 * eventBriefingDialog writes that id, and the lazy event property reads it back through the
 * injected EventAdapter. The title view loads the event's teaser image. The content view fills in
 * the title, the subtitle and up to three highlighted texts, each with a currency icon loaded by
 * Picasso. Creating the dialog marks the event as seen, and only Next closes it.
 */
package de.raltatia.whatsinthefoto.daily.event

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.remote.EventAssetLoader
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.ui.controller.BriefingSchedule
import de.raltatia.whatsinthefoto.ui.fragment.DarkAlertFragment
import de.raltatia.whatsinthefoto.ui.widget.RatioImageView
import de.raltatia.whatsinthefoto.util.Spannables

import java.util.ArrayList

import javax.inject.Inject

/**
 * Bundle key shared by eventBriefingDialog, which writes it, and the lazy event property, which
 * reads it.
 */
private const val ARG_EVENT_ID = "arg_event_id"

class EventBriefingDialogFragment : DarkAlertFragment() {

    @Inject internal lateinit var eventAdapter: EventAdapter
    @Inject internal lateinit var loader: EventAssetLoader
    @Inject internal lateinit var settings: SettingsPreferences
    /**
     * Resolved once on first access. A fragment built without an id throws
     * IllegalArgumentException here. The property needs eventAdapter, so it must not be read
     * before onCreate has injected it.
     */
    private val event by lazy {
        requireNotNull<String>(arguments?.getString(ARG_EVENT_ID)) {
            "no event id given; please use createInstance"
        }.let(eventAdapter::event)
    }

    private val targets = ArrayList<Target>(3)
    /**
     * bindChildren fills this list in the order tvText1, tvText2, tvText3, so index i shows
     * briefing text i.
     */
    private val tvBriefingTexts = ArrayList<TextView>(3)
    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // eventAdapter, loader and settings can be used only after this call.
        Components.getApplicationComponent().inject(this)
    }
    
    override fun createTitleView(li: LayoutInflater, container: FrameLayout): View {
        return RatioImageView(container.context, 0.47360483f).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            loader.loadInto(event!!.id, EventAssetLoader.AssetType.TEASER, this)
        }
    }

    override fun createContentView(li: LayoutInflater, container: FrameLayout): View {
        // also runs bindChildren before apply, so the view references are set before they are
        // read.
        return li.inflate(R.layout.view_alert_event_briefing_content, container, false).also(::bindChildren).apply {
            tvTitle!!.text = event!!.briefing.title
            tvSubtitle!!.text = event!!.briefing.subtitle
            for(i in 0..2) {
                val text = event!!.briefing.getText(i)
                // A missing text hides its slot completely, and no icon is requested for it.
                if(text == null) tvBriefingTexts[i].visibility = View.GONE
                else {
                    tvBriefingTexts[i].text = Spannables.applyColor(text,
                            this@EventBriefingDialogFragment.context!!.resources.getColor(R.color.highlightBlue))
                    // targets are kept referenced so Picasso does not lose them before loading finishes
                    LeftCompoundDrawableTarget(tvBriefingTexts[i]).let {
                        targets.add(it)
                        // Each visible text loads the same currency asset for this event into its
                        // own target.
                        Picasso.get().load(loader.assetUri(event!!.id, EventAssetLoader.AssetType.CURRENCY)).into(it)
                    }
                }
            }
        }
    }

    override fun createButtonView(li: LayoutInflater, container: FrameLayout): View? = null

    private fun bindChildren(v: View): Unit {
        v.findViewById<TextView>(R.id.tvText1).let(tvBriefingTexts::add)
        v.findViewById<TextView>(R.id.tvText2).let(tvBriefingTexts::add)
        v.findViewById<TextView>(R.id.tvText3).let(tvBriefingTexts::add)
        v.findViewById<TextView>(R.id.tvTitle).let(::tvTitle::set)
        v.findViewById<TextView>(R.id.tvSubtitle).let(::tvSubtitle::set)
        // This is the only way out, because onDialogCreated turns off cancelation.
        v.findViewById<View>(R.id.btnNext).setOnClickListener { dismiss() }
    }
    
    override fun onDialogCreated(d: Dialog) {
        super.onDialogCreated(d)
        
        flMainContainer.setBackgroundDrawable(null)
        
        isCancelable = false
        // The briefing counts as seen as soon as the dialog is created, even if Next is never
        // pressed.
        settings.setSeenEventBriefing(event!!.id)
    }

    private class LeftCompoundDrawableTarget(private val textView: TextView) : Target {
        private val res = textView.resources
        /**
         * 36dp converted to pixels and truncated: 72 at density 2.0, 54 at density 1.5.
         */
        private val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, res.displayMetrics).toInt()
        
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            BitmapDrawable(res, bitmap).apply {
                // setCompoundDrawables draws the icon with these bounds, so it is size by size
                // pixels whatever the bitmap's own dimensions.
                setBounds(0, 0, size, size)
                textView.setCompoundDrawables(this, null, null, null)
            }
        }
        /**
         * If loading fails, the text stays without an icon.
         */
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?): Unit = Unit
        override fun onPrepareLoad(placeHolderDrawable: Drawable?): Unit = Unit
        
        /**
         * Two targets are equal when they wrap the same TextView, and hashCode follows the same
         * rule.
         */
        override fun equals(other: Any?) = (other as? LeftCompoundDrawableTarget)?.let { it.textView == textView } ?: false
        override fun hashCode() = textView.hashCode()
    }
}

internal fun eventBriefingDialog(e: Event?) = EventBriefingDialogFragment().apply { 
    // e must be non-null. Only its id is stored, and the event is loaded again from EventAdapter
    // when the fragment first needs it.
    arguments = Bundle(1).apply { putString(ARG_EVENT_ID, e!!.id) } 
}

/**
 * Builds an EventBriefing from these dependencies and wraps it in BriefingSchedule.FutureBriefing.
 */
fun eventBriefing(settings: SettingsPreferences, db: DatabaseAdapter, eventAdapter: EventAdapter, appConfig: AppConfig) =
        BriefingSchedule.FutureBriefing(EventBriefing(settings, db, eventAdapter, appConfig))
