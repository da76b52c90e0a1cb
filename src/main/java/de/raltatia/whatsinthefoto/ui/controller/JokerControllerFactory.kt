/*
 * Holds app-wide dependencies received by injection and combines them with per-screen arguments to
 * build a JokerController. Each create call returns a new controller that shares the same injected
 * instances. The share-buttons test value is reduced to a flag, while the cross-platform shop
 * value is passed through unchanged.
 */
package de.raltatia.whatsinthefoto.ui.controller

import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.prestige.PrestigeRepository
import de.raltatia.whatsinthefoto.remote.config.AbTestCrossPlatformShop
import de.raltatia.whatsinthefoto.remote.config.AbTestShareButtons
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.MeasureJokers
import de.raltatia.whatsinthefoto.ui.viewmodel.SolutionViewModel
import javax.inject.Inject

class JokerControllerFactory @Inject constructor(
    private val sound: SoundAdapter,
    private val database: DatabaseAdapter,
    private val prestigeRepository: PrestigeRepository,
    private val settings: SettingsPreferences,
    private val tracker: Tracker,
    private val measureJokers: MeasureJokers,
    @AbTestShareButtons private val abTestShareButtons: String,
    @AbTestCrossPlatformShop private val abTestCrossPlatformShop: String
) {

    /**
     * The flag is true only when abTestShareButtons equals "joker" exactly. Example: "joker" gives
     * true, while "Joker" or any other value gives false.
     */
    fun create(
        solutionViewModel: SolutionViewModel,
        quiz: QuizSingle,
        isDailyPuzzle: Boolean
    ): JokerController {
        // Arguments are positional, so their order must match JokerController's constructor
        // parameters.
        return JokerController(
            solutionViewModel,
            quiz,
            sound,
            database,
            prestigeRepository,
            settings,
            isDailyPuzzle,
            tracker,
            measureJokers,
            abTestShareButtons == "joker",
            abTestCrossPlatformShop
        )
    }
}
