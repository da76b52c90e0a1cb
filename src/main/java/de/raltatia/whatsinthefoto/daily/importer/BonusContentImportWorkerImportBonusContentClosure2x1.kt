/*
 * Suspending block that imports daily puzzle definitions only when the appStartDb object says an
 * import is needed, then imports pictures if the enclosing closure's withPictures flag is set.
 */
package de.raltatia.whatsinthefoto.daily.importer

import kotlinx.coroutines.CoroutineScope

internal class BonusContentImportWorkerImportBonusContentClosure2x1(
    private val outer: BonusContentImportWorkerImportBonusContentClosure2
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        with (outer.importWorker.appStartDb.get()) {
            if (isDailyDefinitionsImportNeeded()) {
                outer.importWorker.dailyPuzzleImporter.importPuzzleDefinitions()
            }
        }

        // Pictures are imported whether or not definitions were imported above; the two steps run
        // one after the other in the same call.
        if (outer.withPictures) {
            outer.importWorker.dailyPuzzleImporter.importPictures()
        }
    }
}
