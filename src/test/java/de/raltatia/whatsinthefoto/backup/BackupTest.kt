package de.raltatia.whatsinthefoto.backup

import android.os.ParcelFileDescriptor
import android.widget.TextView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.BackupAgentController
import org.robolectric.shadows.BackupDataInputBuilder
import org.robolectric.shadows.BackupDataOutputFactory
import java.io.File

/** Android's backup of the game through the manifest's backup agent, and its restore into a fresh install. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {

    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto

    @Test
    fun backupRestoredIntoAFreshInstallBringsBackLevelAndCoins() {
        val home = homeFrom(app).get()
        home.database.setLevel(7)
        home.database.setCoins(345)
        val backup = BackupDataOutputFactory.newInstance()
        agent().onBackup(null, backup, state())
        val entities = shadowOf(backup).entities
        assertEquals(setOf("gameState", "dailyPuzzles", "bonusDailies", "replayDailies"), entities.map { it.key().substringBefore(":") }.toSet())

        // a fresh install: no databases, no preferences, the application starts anew
        app.databaseList().forEach { app.deleteDatabase(it) }
        File(app.dataDir, "shared_prefs").list()!!.forEach { app.getSharedPreferences(it.removeSuffix(".xml"), 0).edit().clear().commit() }
        app.onCreate()
        agent().onRestore(BackupDataInputBuilder.newBuilder().apply { entities.forEach { addEntity(it) } }.build(), 16310, state())

        val restored = homeFrom(app).get()
        assertEquals("7", restored.findViewById<TextView>(R.id.tvLevel).text.toString())
        assertEquals("345", restored.findViewById<TextView>(R.id.tvCoins).text.toString())
    }

    private fun agent() = BackupAgentController.of(WhatsInTheFotoBackup()).create().get()

    private fun state() = ParcelFileDescriptor.open(File.createTempFile("backup", "state"), ParcelFileDescriptor.MODE_READ_WRITE)
}
