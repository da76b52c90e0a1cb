/*
 * Builds a hint notification presenter for a game mode by pairing a notification type with a hint
 * validator, a letter hint factory and a lazy loader for the puzzle manager. An instant hint for
 * the daily mode reads the daily puzzle manager from the database and uses the common validator.
 * Any core request loads the current core puzzle and uses the core validator. Every other case
 * gets no presenter. Each presenter also receives the share image URL, which is fixed once when
 * the factory is built.
 */
package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.core.CorePuzzleDatabase
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.model.NotificationType
import de.raltatia.whatsinthefoto.notification.NotificationAnalytics
import de.raltatia.whatsinthefoto.remote.CloudService
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

class HintNotificationPresenterFactory(
    private val app: WhatsInTheFoto,
    private val database: DatabaseAdapter,
    private val corePuzzleDb: CorePuzzleDatabase,
    private val analytics: NotificationAnalytics,
    private val coreHintValidator: CoreHintValidator,
    private val commonHintValidator: CommonHintValidator,
    private val coreHinter: LetterHintFactory,
    private val dailyHinter: LetterHintFactory,
    private val shareImageUrlFmt: String
) {

    /**
     * Builds the share image URL by appending a string resource to CloudService.PICTURES, while
     * the primary constructor takes the finished value directly.
     */
    @Inject
    constructor(
        app: WhatsInTheFoto,
        database: DatabaseAdapter,
        corePuzzleDb: CorePuzzleDatabase,
        analytics: NotificationAnalytics,
        coreHintValidator: CoreHintValidator,
        commonHintValidator: CommonHintValidator,
        coreHinter: LetterHintFactory,
        dailyHinter: LetterHintFactory
    ) : this(
        app, database, corePuzzleDb, analytics, coreHintValidator, commonHintValidator,
        coreHinter, dailyHinter, CloudService.PICTURES + app.getString(R.string.fbSharePicture))

    /**
     * Returns null when no presenter fits the request; for example, DAILY with isInstant false
     * falls through to the null branch.
     */
    fun createPresenterFor(gameMode: GameMode, isInstant: Boolean = false) : HintNotificationPresenter? {
        val notificationType = getNotificationType(gameMode, isInstant)

        // Only the daily mode asks for the instant flag here, so a non-instant daily request is
        // left to the branches below.
        if (gameMode == GameMode.DAILY && isInstant) {
            return HintNotificationPresenter(
                app,
                analytics,
                notificationType,
                commonHintValidator,
                dailyHinter,
                shareImageUrlFmt,
                { this@HintNotificationPresenterFactory.database.dailyPuzzleManager() },
                isOnline = { app.isOnline() })
        } else if (gameMode != GameMode.CORE) {
            // This covers every mode other than CORE, unless it is an instant daily request.
            return null
        } else {
            return HintNotificationPresenter(
                app, analytics, notificationType, coreHintValidator, coreHinter,
                shareImageUrlFmt = shareImageUrlFmt,
                puzzleManagerLoader = {
                    // the current core puzzle is only available from a suspending query
                    runBlocking {
                        // runBlocking holds whichever thread calls the loader until the query
                        // returns, and each call builds a new CorePuzzleManager.
                        val coreDbEntry = corePuzzleDb.currentPuzzle()
                        CorePuzzleManager(coreDbEntry, AppFileAccess)
                    }
                },
                isOnline = { app.isOnline() })
        }
    }

    /**
     * The instant flag is checked first, so a non-instant request always maps to HINT whatever the
     * mode. Instant daily maps to DAILY_INSTANT_HINT and any other instant mode maps to
     * INSTANT_HINT.
     */
    private fun getNotificationType(gameMode: GameMode, isInstant: Boolean): NotificationType{
        return if (isInstant) {
            when (gameMode) {
                GameMode.DAILY -> NotificationType.DAILY_INSTANT_HINT
                else -> NotificationType.INSTANT_HINT
            }
        } else NotificationType.HINT
    }
}
