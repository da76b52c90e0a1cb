/*
 * Wraps a loading error in a FailableResponse, so the failure arrives as a value.
 */
package de.raltatia.whatsinthefoto.ui.activity

internal object DuelIntroLoadDuelClosure3 : (Throwable) -> DuelIntro.FailableResponse {

    override fun invoke(throwable: Throwable): DuelIntro.FailableResponse {
        return DuelIntro.FailableResponse(throwable)
    }

}
