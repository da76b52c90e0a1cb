/*
 * Shows an instant hint for the last played game mode when the app moves to the background.
 */
package de.raltatia.whatsinthefoto.notification.hint

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InstantHintController @Inject constructor(
    private val presenterFactory: HintNotificationPresenterFactory,
    private val validator: InstantHintPolicy,
    private val settings: HintPreferences
) : LifecycleObserver {

    /**
     * Runs on ON_STOP of the observed lifecycle. Nothing happens when no mode has been recorded or
     * the policy refuses it. The safe call skips modes for which the factory returns no presenter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun handleApplicationStop() {
        val lastPlayedMode = settings.lastPlayedMode
        if (lastPlayedMode != null && validator.isAllowedToShow(lastPlayedMode)) {
            presenterFactory.createPresenterFor(lastPlayedMode, true)?.showHint()
        }
    }

}
