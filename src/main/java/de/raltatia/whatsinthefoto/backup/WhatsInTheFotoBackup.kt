/*
 * Registers six helpers with the Android backup framework, each under its own key: the game state,
 * the solved dailies, the solved bonus dailies, the replay unlocks and the events as JSON, and
 * three SharedPreferences files under "preferences". The agent fills its fields from the
 * application component in onCreate before any helper is built, because the JSON helpers are
 * handed injected objects. On restore the framework routes each key's data back to the helper
 * registered under it, which writes it through the same repository or database it read from.
 */
package de.raltatia.whatsinthefoto.backup

import android.app.backup.BackupAgentHelper
import android.app.backup.BackupDataInputStream
import android.app.backup.BackupDataOutput
import android.app.backup.SharedPreferencesBackupHelper
import android.database.sqlite.SQLiteDatabase
import android.os.ParcelFileDescriptor

import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.core.CorePuzzleDatabase
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.daily.replay.ReplayDailyRepository
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.prestige.PrestigeRepository
import de.raltatia.whatsinthefoto.remote.api.UserTokenStorage
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.storage.database.eventContentValues
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences

import org.threeten.bp.LocalDate

import javax.inject.Inject

/**
 * The app's BackupAgent: backs up the game state, the solved dailies and bonus dailies, the unlocked replay dates and the
 * events with their progress as JSON, and the preferences the settings, the CCPA screen and the duel lobby change (the
 * settings, the duel player and its token).
 */
class WhatsInTheFotoBackup : BackupAgentHelper() {

    @Inject lateinit var db: DatabaseAdapter
    @Inject lateinit var corePuzzleDb: CorePuzzleDatabase
    @Inject lateinit var eventDb: EventAdapter
    @Inject lateinit var prestigeRepository: PrestigeRepository
    @Inject lateinit var dailyDb: DailyBackupHelper
    @Inject lateinit var bonusDailyDb: BonusDailyBackupHelper
    @Inject lateinit var replayDailyRepository: ReplayDailyRepository.BackupHelper

    override fun onCreate() {
        super.onCreate()
        // Must precede the list below: reading a lateinit field before injection throws
        // UninitializedPropertyAccessException.
        Components.getApplicationComponent().inject(this)
        // Each JSON helper supplies its own key, so a new helper added to this list needs no
        // separate key string.
        listOf(
            GameStateBackupHelper(db, corePuzzleDb, prestigeRepository),
            PuzzlesHelper("dailyPuzzles", dailyDb::solvedDailyPuzzles, dailyDb::importDailyPuzzles),
            PuzzlesHelper("bonusDailies", bonusDailyDb::solvedPuzzles, bonusDailyDb::importPuzzles),
            ReplayHelper(replayDailyRepository),
            EventsHelper(eventDb, db),
        ).forEach { addHelper(it.key, it) }
        // One key covers all three preference files, the settings, the duel player and its token.
        addHelper("preferences", SharedPreferencesBackupHelper(this, SettingsPreferences.PREF_NAME, UserStorage.PREF_NAME, UserTokenStorage.PREF_NAME))
    }

    /**
     * One class serves both daily kinds; the functions passed in decide which store is read on
     * backup and written on restore.
     */
    private class PuzzlesHelper(
        override val key: String,
        private val solved: () -> List<DailyPuzzle>,
        private val import: (List<DailyPuzzle>) -> Unit,
    ) : JsonBackupHelper() {

        override fun performBackup(oldState: ParcelFileDescriptor?, data: BackupDataOutput, newState: ParcelFileDescriptor) {
            // The whole solved list is written on every backup.
            ignoreIoException { backup(data) { solved() } }
        }

        override fun restoreEntity(data: BackupDataInputStream) {
            // The JSON is read back as a list of DailyPuzzle and handed whole to the import
            // function.
            ignoreIoException { restore<List<DailyPuzzle>>(data) { import(it) } }
        }
    }

    private class ReplayHelper(private val repository: ReplayDailyRepository.BackupHelper) : JsonBackupHelper() {

        override val key = "replayDailies"

        override fun performBackup(oldState: ParcelFileDescriptor?, data: BackupDataOutput, newState: ParcelFileDescriptor) {
            // Dates are stored as LocalDate.toString() text (ISO yyyy-MM-dd) and parsed back with
            // LocalDate.parse, so both sides must keep that format.
            ignoreIoException { backup(data) { repository.allUnlockedDates().map(LocalDate::toString) } }
        }

        override fun restoreEntity(data: BackupDataInputStream) {
            ignoreIoException { restore<List<String>>(data) { dates -> repository.importUnlockedDates(dates.map(LocalDate::parse)) } }
        }
    }

    /** The events with their progress (solved dailies and bonus dailies, so the stickers won); an event import later keeps the progress. */
    private class EventsHelper(private val eventDb: EventAdapter, private val db: DatabaseAdapter) : JsonBackupHelper() {

        override val key = "events"

        override fun performBackup(oldState: ParcelFileDescriptor?, data: BackupDataOutput, newState: ParcelFileDescriptor) {
            // The events as EventAdapter returns them, progress included.
            ignoreIoException { backup(data) { eventDb.events() } }
        }

        override fun restoreEntity(data: BackupDataInputStream) {
            ignoreIoException {
                // All restored events are written in one transaction; an empty list still begins
                // and ends one but inserts nothing.
                restore<List<Event>>(data) { events ->
                    val transaction = db.createTransaction()
                    transaction.begin()
                    try {
                        // CONFLICT_REPLACE lets a restored event replace a row it conflicts with,
                        // so restoring the same data twice doesn't fail on duplicates.
                        events.forEach { transaction.addInsert("DailyEvent", eventContentValues(it), SQLiteDatabase.CONFLICT_REPLACE) }
                        // Reached only when every insert ran without throwing; end() in finally
                        // closes the transaction either way.
                        transaction.markSuccessful()
                    } finally {
                        transaction.end()
                    }
                }
            }
        }
    }
}
