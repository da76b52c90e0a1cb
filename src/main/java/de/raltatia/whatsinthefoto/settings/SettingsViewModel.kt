/*
 * Exposes the usage-data opt-in as a Boolean backed by TrackingPreferences, and emits a message
 * resource after each change.
 */
package de.raltatia.whatsinthefoto.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.tracking.TrackingPreferences
import de.raltatia.whatsinthefoto.ui.viewmodel.OneTimeContent

import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val trackingPreferences: TrackingPreferences
) : ViewModel() {

    private val _message = MutableLiveData<OneTimeContent<Int>>()
    val message: LiveData<OneTimeContent<Int>> get() = _message

    /**
     * The getter inverts isDisabled, so true means tracking is enabled.
     */
    var sendUsageData: Boolean
        get() = !trackingPreferences.isDisabled()
        set(value) {
            if (value) {
                trackingPreferences.enable()
            } else {
                trackingPreferences.disable()
            }
            // postValue allows the setter to run from any thread. The message is posted on every
            // assignment, even when the value is unchanged.
            _message.postValue(OneTimeContent(R.string.delayedChangesInfo))
        }
}
