/*
 * Runs a backup and restore round trip of the app under Robolectric. The test fills the game
 * database, turns sound off in settings and lets the duel lobby register a player. It then calls
 * the backup agent's onBackup and checks which key prefixes the entities carry. Next it wipes
 * every database and preferences file, re-runs the application's onCreate and replays the recorded
 * entities into onRestore. It makes the live preferences re-read their files and checks that
 * level, coins, event progress, the sound switch, the token and the player id are back.
 * NativeFileBackup supplies the file helper's backup and restore, so file entities are really
 * written and read on the host.
 */
package de.raltatia.whatsinthefoto.backup

import android.app.backup.BackupDataInputStream
import android.app.backup.BackupDataOutput
import android.content.Context
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.remote.api.UserTokenStorage
import de.raltatia.whatsinthefoto.settings.Settings
import de.raltatia.whatsinthefoto.storage.database.eventContentValues
import de.raltatia.whatsinthefoto.ui.activity.DuelLobby
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.startProcess
import de.raltatia.whatsinthefoto.ui.activity.tap
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.BackupAgentController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.BackupDataInputBuilder
import org.robolectric.shadows.BackupDataOutputFactory
import org.threeten.bp.LocalDate
import java.io.File

/**
 * Android's backup of the game through the manifest's backup agent, and its restore into a fresh install. The duel lobby
 * registers its player with the duel server's stand-in (stubs/standin/ApiServer); the duel screens fit their texts to the
 * measured font, which native graphics gives.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [BackupTest.NativeFileBackup::class])
@RunWith(RobolectricTestRunner::class)
class BackupTest {

    /**
     * The application Robolectric built for this test; its databases and preferences are what gets
     * backed up, wiped and restored.
     */
    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto

    @After
    fun clearSettings() {
        // Keeps the API address set inside the test from reaching later tests in the same JVM.
        System.clearProperty("whatsinthefoto.api")
    }

    @Test
    fun backupRestoredIntoAFreshInstallBringsBackTheGameEventProgressSoundOffAndTheDuelPlayer() {
        // Starts the server on the asset puzzle data and hands its returned address to the app
        // through the system property, before the process starts.
        System.setProperty("whatsinthefoto.api", standin.ApiServer.start(File("src/main/assets/photodata.txt"), 0))
        startProcess(app)
        val home = homeFrom(app).get()
        home.database.setLevel(7)
        home.database.setCoins(345)
        val lastMonth = FourpicsDateString.fromLocalDate(LocalDate.now().minusMonths(1)) // a past event, its stickers in the album
        // Four rewards whose first value is 5, 10, 15 and 20 (5 * it + 5 for it = 0..3), each with
        // 10; the 6 and 2 near the end are the solvedPuzzles and solvedBonusPuzzle that the
        // restored home screen must show.
        val event = Event("pastEvent", false, "pastEvent", lastMonth, lastMonth, List(4) { Event.Reward(5 * it + 5, 10) }, "", Event.Briefing(), Event.Colors(), 6, 2, listOf())
        // The row goes straight into the database, and markSuccessful before end commits the
        // transaction.
        home.database.createTransaction().run { begin(); addInsert("DailyEvent", eventContentValues(event)); markSuccessful(); end() }
        // One click toggles the sound switch; after the restore, the switch must read unchecked.
        soundSwitch(home.tap(R.id.btnSettings)).performClick()
        val lobby = Robolectric.buildActivity(DuelLobby::class.java, home.tap(R.id.btnDuel)).setup().get()
        // Registration finishes asynchronously, so this polls up to 100 times, running the main
        // looper and sleeping 50 ms. That is about 5 seconds at most before the null checks below
        // fail.
        for (i in 0 until 100) if (lobby.userStorage.user.id == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val player = lobby.userStorage.user.id
        val token = token()
        assertNotNull(player)
        assertNotNull(token)
        // The shadow of this output records every entity written, so the same keys and bytes can
        // be replayed into the restore.
        val backup = BackupDataOutputFactory.newInstance()
        // A null old state stands for a first backup; each state() call opens its own fresh
        // temporary file.
        agent().onBackup(null, backup, state())
        val entities = shadowOf(backup).entities
        // Only the part of each key before ':' is compared, so the check covers the set of helper
        // prefixes and not the names after them.
        assertEquals(setOf("gameState", "dailyPuzzles", "bonusDailies", "replayDailies", "events", "preferences"), entities.map { it.key().substringBefore(":") }.toSet())

        // a fresh install: no databases, no preferences, the application starts anew
        app.databaseList().forEach { app.deleteDatabase(it) }
        // Clearing through the editor and committing empties both the preferences files and the
        // objects already held in memory.
        File(app.dataDir, "shared_prefs").list()!!.forEach { app.getSharedPreferences(it.removeSuffix(".xml"), 0).edit().clear().commit() }
        app.onCreate()
        // Replays every recorded entity in the order it was written; 16310 goes in as onRestore's
        // app version code.
        agent().onRestore(BackupDataInputBuilder.newBuilder().apply { entities.forEach { addEntity(it) } }.build(), 16310, state())
        // Without this, preferences already loaded in memory would keep their cleared values and
        // never see the restored files.
        reloadSharedPreferences()

        val restored = homeFrom(app).get()
        assertEquals("7", restored.findViewById<TextView>(R.id.tvLevel).text.toString())
        assertEquals("345", restored.findViewById<TextView>(R.id.tvCoins).text.toString())
        // The event is looked up by its id; the !! fails the test if the restore lost the row.
        assertEquals(6 to 2, restored.eventAdapter.event("pastEvent")!!.run { solvedPuzzles to solvedBonusPuzzle })
        assertFalse(soundSwitch(restored.tap(R.id.btnSettings)).isChecked)
        assertEquals(token, token())
        // A new lobby built on the restored data must report the same player id as before the
        // wipe.
        assertEquals(player, Robolectric.buildActivity(DuelLobby::class.java, restored.tap(R.id.btnDuel)).setup().get().userStorage.user.id)
    }

    /** Ajustes' Sound switch. */
    private fun soundSwitch(intent: android.content.Intent?): SwitchCompat {
        val settings = Robolectric.buildActivity(Settings::class.java, intent).setup().get()
        val list = settings.findViewById<ListView>(R.id.lvSettings)
        // Builds every row view of the settings list and picks the one whose text is the sound
        // label. first throws if no row matches, and the cast expects that row to be a
        // SwitchCompat.
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }.first { (it as TextView).text == settings.getString(R.string.soundEnabled) } as SwitchCompat
    }

    /**
     * Null when no token is stored, so the earlier assertNotNull proves the lobby stored one.
     */
    private fun token() = app.getSharedPreferences(UserTokenStorage.PREF_NAME, Context.MODE_PRIVATE).getString("token", null)

    /** What Android does once an agent has restored: the live preferences read their restored files. */
    private fun reloadSharedPreferences() = app.baseContext.javaClass.getDeclaredMethod("reloadSharedPreferences").apply { isAccessible = true }.invoke(app.baseContext)

    /**
     * A new agent on each call, created through the controller so its onCreate has run.
     */
    private fun agent() = BackupAgentController.of(WhatsInTheFotoBackup()).create().get()

    /**
     * Opens a new empty temp file read-write as the state descriptor; backup and restore never
     * share one.
     */
    private fun state() = ParcelFileDescriptor.open(File.createTempFile("backup", "state"), ParcelFileDescriptor.MODE_READ_WRITE)

    /**
     * Android's native file backup (libandroid_runtime's backup helpers), which the host lacks: a file helper backs up
     * each of its files whole as an entity, and restores an entity's data into its file.
     */
    @Implements(className = "android.app.backup.FileBackupHelperBase", isInAndroidSdk = false)
    class NativeFileBackup {
        // The platform method is static, so its replacement sits in the companion with @JvmStatic.
        companion object {
            @JvmStatic
            @Implementation
            fun performBackup_checked(oldState: ParcelFileDescriptor?, data: BackupDataOutput, newState: ParcelFileDescriptor, files: Array<String>, keys: Array<String>) {
                // Files and keys are paired by position. A missing file writes nothing, and each
                // existing file is written whole: a header with its byte count, then its bytes.
                for ((file, key) in files.zip(keys)) File(file).takeIf { it.exists() }?.readBytes()?.let {
                    data.writeEntityHeader(key, it.size)
                    data.writeEntityData(it, it.size)
                }
            }
        }

        // Reads exactly data.size() bytes of the entity and writes them over the file. The parent
        // directories are created first, because the wipe may have removed them.
        @Implementation
        fun writeFile(f: File, data: BackupDataInputStream): Boolean {
            f.parentFile!!.mkdirs()
            f.writeBytes(ByteArray(data.size()).also { data.read(it, 0, it.size) })
            return true
        }
    }
}
