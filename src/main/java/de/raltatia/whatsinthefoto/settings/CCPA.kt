/*
 * Lets the player switch the CCPA opt-out on or off. The switch starts from the stored setting.
 * Each change is saved, handed to PersonalizedAds and reported to the BackupManager so that the
 * backed-up settings are refreshed.
 */
package de.raltatia.whatsinthefoto.settings

import android.app.Activity
import android.app.backup.BackupManager
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.SwitchCompat

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ads.impl.PersonalizedAds
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity

import javax.inject.Inject

/**
 * The CCPA screen: the player opts out of the sale of personal information, i.e. of personalized ads.
 */
class CCPA : WhatsInTheFotoActivity() {

    companion object {
        fun obtainIntent(a: Activity): Intent = Intent(a, CCPA::class.java)
    }

    @Inject internal lateinit var settings: SettingsPreferences
    @Inject internal lateinit var backupManager: BackupManager

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ccpa)

        findViewById<ImageView>(R.id.ivHome).setOnClickListener { finish() }
        findViewById<SwitchCompat>(R.id.swCcpaOptOut).apply {
            // The initial state is set before the listener is attached, so opening the screen
            // doesn't fire a change.
            isChecked = settings.ccpaOptOut
            setOnCheckedChangeListener { _, optOut ->
                settings.ccpaOptOut = optOut
                PersonalizedAds.ccpaOptOutWithMoPubUpdate(this@CCPA, optOut)
                // dataChanged only asks the backup service to schedule a backup; nothing is backed
                // up here.
                backupManager.dataChanged()
            }
        }
    }
}
