/*
 * Decides whether the current event's briefing should appear and shows it as a dialog. prepare
 * caches the current event and reports the decision to the callback; show builds the dialog from
 * that cached event, so it relies on prepare having run first.
 */
package de.raltatia.whatsinthefoto.daily.event

import androidx.fragment.app.FragmentManager

import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.ui.controller.BriefingSchedule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class EventBriefing(
    private val settings: SettingsPreferences,
    private val db: DatabaseAdapter,
    private val events: EventAdapter,
    private val appConfig: AppConfig
) : BriefingSchedule.Briefing {

    private var currentEvent: Event? = null

    override fun prepare(cb: BriefingSchedule.BriefingCallback) {

        GlobalScope.launch(Dispatchers.Main) {
            // Below level 10, or with daily puzzles disabled, the briefing is skipped and no event
            // is cached.
            if (db.level() < 10 || !appConfig.isDailyPuzzleEnabled) {
                cb.onPrepared(show = false)

            } else {
                val event = events.currentEvent()
                currentEvent = event
                // Shown only when an event is running and its id is not yet marked as seen.
                cb.onPrepared(show = event != null && !settings.hasSeenEventBriefing(event.id))
            }
        }

    }

    override fun show(fm: FragmentManager) {
        fm
            .beginTransaction()
            .apply { addToBackStack(null) }
            .let { eventBriefingDialog(currentEvent).show(it, null) }
    }
}
