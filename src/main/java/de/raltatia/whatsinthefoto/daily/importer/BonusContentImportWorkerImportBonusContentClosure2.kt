/*
 * Runs the requested imports inside a coroutine scope. Daily and bonus imports start as separate
 * child coroutines, and importEvent is then called without waiting for either to finish.
 */
package de.raltatia.whatsinthefoto.daily.importer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BonusContentImportWorkerImportBonusContentClosure2(
    val importWorker: BonusContentImportWorker,
    val importDaily: Boolean,
    val withPictures: Boolean,
    val importBonusDaily: Boolean,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (importDaily) scope.launch(block = BonusContentImportWorkerImportBonusContentClosure2x1(this))
        if (importBonusDaily) {
            scope.launch {
                importWorker.appStartDb.get().apply {
                    // Bonus definitions are imported only when the app-start database reports them
                    // as needed, but pictures are fetched whenever withPictures is set, always
                    // after the definition step.
                    if (isBonusDailyDefinitionsImportNeeded()) importWorker.bonusDailyPuzzleImporter.importPuzzleDefinitions()
                    if (withPictures) importWorker.bonusDailyPuzzleImporter.importPictures()
                }
            }
        }
        importWorker.importEvent()
    }
}
