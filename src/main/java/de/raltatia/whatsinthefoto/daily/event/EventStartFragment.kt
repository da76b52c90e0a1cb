/*
 * Shows the daily puzzle event area of a screen: it inflates one layout, takes its event button,
 * replay button and badge, and binds them to a fragment-scoped view model. Once the view exists,
 * LiveData observers on that view model switch each view's visibility, set the replay date and
 * load the event's badge image. Clicks on the event button, the replay button and the badge area
 * all reach one EventButton.OnClickListener, either passed in by a caller or taken from the host
 * activity.
 */
package de.raltatia.whatsinthefoto.daily.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.daily.replay.ReplayDailyButton
import de.raltatia.whatsinthefoto.di.ViewModelRepository
import de.raltatia.whatsinthefoto.remote.EventAssetLoader
import de.raltatia.whatsinthefoto.util.OnDebouncedClickListener

import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

import org.threeten.bp.LocalDate

class EventStartFragment : Fragment() {

    @Inject internal lateinit var viewModelRepository: ViewModelRepository

    private lateinit var viewModel: EventStartViewModel

    lateinit var eventBadge: ImageView
        private set

    lateinit var eventButton: EventButton
        private set

    private var onClickListener: EventButton.OnClickListener? = null

    private lateinit var replayButton: ReplayDailyButton
    private lateinit var dailyPuzzleEventHomeView: DailyPuzzleEventHomeView

    @Inject internal lateinit var eventAssetLoader: EventAssetLoader
    @Inject internal lateinit var appConfig: AppConfig

    /**
     * Locale injected under the "app-language" name and used only to format the replay button's
     * date.
     */
    @field:[Inject Named("app-language")] internal lateinit var locale: Locale

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the next line reads the injected repository's
        // factory.
        Components.getApplicationComponent().inject(this)

        // ViewModelProviders.of(this, ...) scopes the view model to this fragment.
        viewModel = ViewModelProviders.of(this, viewModelRepository.viewModelFactory).get(EventStartViewModel::class.java)
    }

    /**
     * The views used here are lateinit and are assigned only in onViewCreated, so calling this
     * earlier throws UninitializedPropertyAccessException.
     */
    fun setOnClickListener(eventClickListener: EventButton.OnClickListener) {
        onClickListener = eventClickListener

        eventButton.setOnClickListener(eventClickListener)

        // One debounced listener serves both the replay button and the badge area, and it reads
        // the button's availability at click time, not when the listener is attached.
        val clickListener: View.OnClickListener = object : OnDebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                eventClickListener.onDailyPuzzleClicked(eventButton.availability)
            }
        }

        replayButton.setOnClickListener(clickListener)
        dailyPuzzleEventHomeView.eventBadgeClickArea.setOnClickListener(clickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_daily_puzzle_event, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dailyPuzzleEventHomeView = view.findViewById(R.id.dailyPuzzleEventHomeView)

        eventButton = dailyPuzzleEventHomeView.dpeButton
        replayButton = dailyPuzzleEventHomeView.replayButton

        // With the feature off, INVISIBLE hides the button but keeps its space, and the early
        // return skips the badge, listeners and observers.
        if (!appConfig.isDailyPuzzleEnabled) {
            eventButton.visibility = View.INVISIBLE
            return
        }

        eventBadge = dailyPuzzleEventHomeView.eventBadge

        eventButton.setEventAvailabilityModel(viewModel.eventAvailabilityModel)

        // The host activity is used only when no listener has been stored yet.
        if (onClickListener == null) {
            setDefaultClickListener()
        }

        val owner: LifecycleOwner = this

        // A null value is treated like false, so null or false gives GONE and only true gives
        // VISIBLE.
        viewModel.eventBadgeVisible.observe(owner, Observer { t -> eventBadge.visibility = if (t == true) View.VISIBLE else View.GONE })
        // Null dates are ignored, so the button keeps its last date.
        viewModel.replayDate.observe(owner, Observer<LocalDate> { t -> if (t != null) replayButton.setDate(t, locale) })
        viewModel.dpeButtonVisible.observe(owner, Observer { t -> eventButton.visibility = if (t == true) View.VISIBLE else View.GONE })
        viewModel.replayButtonVisible.observe(owner, Observer { t -> replayButton.visibility = if (t == true) View.VISIBLE else View.GONE })
        viewModel.event.observe(owner, Observer { if (it != null) loadAssets(it) })
    }

    private fun loadAssets(event: Event) {
        eventAssetLoader.loadInto(event.id, EventAssetLoader.AssetType.HOME, eventBadge)
    }

    /**
     * activity is null when the fragment is detached; the is-check then fails and no listener is
     * set.
     */
    private fun setDefaultClickListener() {
        val activity = activity
        val listener: EventButton.OnClickListener? = if (activity is EventButton.OnClickListener) activity else null

        if (listener != null) {
            setOnClickListener(listener)
        }
    }
}
