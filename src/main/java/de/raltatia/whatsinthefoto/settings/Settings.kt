/*
 * Builds the app's settings screen as a list of switch and text rows. onCreate inflates the layout
 * and gets a SettingsViewModel, whose message LiveData is shown as long toasts. It fills in the
 * version and user id header, attaches the adapter to the list, and then calls addItems to fill
 * it. Each row's closure either writes SettingsPreferences or the view model, opens another
 * screen, or starts an external intent for a URL, a support email or the system's
 * notification-channel settings. onConfirmedName refreshes the list after a rename.
 */
package de.raltatia.whatsinthefoto.settings

import android.annotation.TargetApi
import android.app.Activity
import android.app.backup.BackupManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ads.impl.PersonalizedAds
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.redeemcode.RedeemCodeAnalytics
import de.raltatia.whatsinthefoto.redeemcode.RedeemCodeFragment
import de.raltatia.whatsinthefoto.remote.api.ApiService
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.ui.activity.Imprint
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment
import de.raltatia.whatsinthefoto.util.Alerts
import de.raltatia.whatsinthefoto.util.Report
import de.raltatia.whatsinthefoto.util.Toasts

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Settings : WhatsInTheFotoActivity(), ErrorDialogFragment.Listener, UsernameFragment.Listener {

    companion object {
        /**
         * Returns an explicit intent for this activity, so callers can start it without building
         * the intent themselves.
         */
        fun obtainIntent(a: Activity): Intent = Intent(a, Settings::class.java)
    }

    @Inject internal lateinit var api: ApiService
    @Inject internal lateinit var backupManager: BackupManager
    @Inject internal lateinit var settings: SettingsPreferences
    @Inject internal lateinit var userStorage: UserStorage
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject internal lateinit var appConfig: AppConfig
    @Inject internal lateinit var report: Report
    @Inject internal lateinit var redeemCodeAnalytics: RedeemCodeAnalytics

    /**
     * The lazy delegate builds the adapter on first use in onCreate, not at construction. That
     * matters because lateinit fields such as backupManager are not yet set when the object is
     * constructed.
     */
    private val settingsItemAdapter by lazy {
        SettingsItemAdapter(this, sound, backupManager)
    }

    /**
     * Assigned in onCreate. The usage-data switch reads and writes it through closures, so those
     * closures must not run before onCreate.
     */
    lateinit private var viewModel: SettingsViewModel

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel::class.java)

        // A toast is shown only when both the message and the result of unexposedContent are
        // non-null. Anything else is ignored.
        viewModel.message.observe(this, Observer { message ->
            message?.unexposedContent()?.let { msgResId ->
                Toasts.showLong(this, msgResId)
            }
        })

        findViewById<TextView>(R.id.tvActionBarTitle).text = title

        findViewById<TextView>(R.id.tvVersion).text = WhatsInTheFoto.getInstance().versionName
        // The user id row and its label are shown only when the stored user has an id. When the id
        // is null, both views are set to GONE.
        userStorage.user.id?.let { id ->
            findViewById<TextView>(R.id.tvUser).apply {
                text = id
                setVisibility(View.VISIBLE)
            }
            findViewById<TextView>(R.id.tvUserLabel).apply {
                setVisibility(View.VISIBLE)
            }
        } ?: run {
            findViewById<TextView>(R.id.tvUser).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvUserLabel).setVisibility(View.GONE)
        }

        // The adapter is attached while still empty. addItems then fills it in place.
        findViewById<ListView>(R.id.lvSettings).adapter = settingsItemAdapter

        addItems()
    }

    override fun bindViews() {
        findViewById<ImageView>(R.id.ivHome).setOnClickListener(defaultOnClickHomeListener)
    }

    /**
     * Rows appear in the order of the add calls, and several are guarded by config flags. For
     * example, with daily puzzle and duel enabled, codes disabled and CCPA not applying, there are
     * 10 rows: sound, hint, challenge, duel notification, privacy, report, rename, terms, usage
     * data and imprint.
     */
    private fun addItems() {
        // The sound switch saves the new state and also applies it to sound right away, so the
        // change takes effect without a restart.
        settingsItemAdapter.addAll(
                SettingsItemAdapter.Item.Switch(
                        labelRes = R.string.soundEnabled,
                        checkedPredicate = { settings.soundEnabled },
                        onClickListener = {
                            settings.soundEnabled = it.isChecked
                            sound.enabled(it.isChecked)
                        }
                ),
                createNotificationItem(
                        labelRes = R.string.dailyHintNotificationSetting,
                        checkedPredicate = { settings::isHintNotificationEnabled.get() == true },
                        switchClickListener = { settings::isHintNotificationEnabled.set(it.isChecked) },
                        notificationChannelId = R.string.hint_notification_channel_id
                )
        )

        // The notification predicates compare with true, so a preference that reads null shows as
        // off.
        if (appConfig.isDailyPuzzleEnabled)
            settingsItemAdapter.add (
                    createNotificationItem(
                            labelRes = R.string.challengeNotificationSetting,
                            checkedPredicate = { settings::isDailyPuzzleNotificationEnabled.get() == true },
                            switchClickListener = { settings::isDailyPuzzleNotificationEnabled.set(it.isChecked) },
                            notificationChannelId = R.string.daily_notification_channel_id
                    )
            )
        if (appConfig.isDuelEnabled)
            settingsItemAdapter.add(
                    createNotificationItem(
                            labelRes = R.string.duelNotificationSetting,
                            checkedPredicate = { settings::isDuelNotificationEnabled.get() == true },
                            switchClickListener = { settings::isDuelNotificationEnabled.set(it.isChecked) },
                            notificationChannelId = R.string.multiplayer_notification_channel_id
                    )
            )

        // Privacy policy and terms of service take their URLs from string resources and open them
        // through showUrl.
        settingsItemAdapter.add(
            SettingsItemAdapter.Item.Text(R.string.privacyPolicyTitle) {
                showUrl(R.string.privacyPolicyUrl)
            }
        )

        if (appConfig.areRedeemableCodesEnabled) {
            settingsItemAdapter.add(
                SettingsItemAdapter.Item.Text(R.string.redeemCodeTitle) {
                    // The tap is logged to analytics before the redeem fragment starts.
                    redeemCodeAnalytics.logRedeemCodeTapped()
                    RedeemCodeFragment.start(this)
                }
            )
        }

        settingsItemAdapter.add(
            SettingsItemAdapter.Item.Text(R.string.reportProblem) { sendSupportEmail() }
        )

        if (appConfig.isDuelEnabled) {
            settingsItemAdapter.add(
                    SettingsItemAdapter.Item.Text(R.string.duelRename) {
                        // Whether renaming is allowed is checked when the row is tapped, not when
                        // it is built. If it is not allowed, a toast is shown instead of the
                        // username fragment.
                        if (userStorage.isRenamingAllowed)
                            UsernameFragment.start(this, false)
                        else
                            Toasts.showLong(this, R.string.duelNoRenamingAllowed)
                    }
            )
        }

        // This row is added only when PersonalizedAds reports that CCPA applies.
        if (PersonalizedAds.ccpaApplies()) {
            settingsItemAdapter.add(
                SettingsItemAdapter.Item.Text(R.string.ccpaPrivacyTitle) {
                    startActivity(CCPA.obtainIntent(this))
                }
            )
        }

        settingsItemAdapter.add(
            SettingsItemAdapter.Item.Text(R.string.termsOfServiceTitle) {
                showUrl(R.string.termsOfServiceUrl)
            }
        )

        // Unlike the other switches, the usage-data flag goes through the view model rather than
        // SettingsPreferences.
        settingsItemAdapter.add(
                SettingsItemAdapter.Item.Switch(
                        labelRes = R.string.sendUsageDataTitle,
                        checkedPredicate = { viewModel.sendUsageData },
                        onClickListener = { viewModel.sendUsageData = it.isChecked }
                )
        )

        settingsItemAdapter.add(
            SettingsItemAdapter.Item.Text(R.string.imprint) {
                startActivity(Imprint.obtainIntent(this))
            }
        )
    }

    /**
     * The string resource holds a URL. If no app handles ACTION_VIEW, an alert shows the generic
     * error text followed by the URL on a new line.
     */
    private fun showUrl(@StringRes stringRes: Int) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(stringRes))))
        } catch (e: ActivityNotFoundException) {
            Alerts.alert(this, getString(R.string.GENERIC_ERROR) + '\n' + getString(stringRes))
        }
    }

    /**
     * The intent is built and started in a coroutine on the main dispatcher. The function returns
     * the launched Job.
     */
    private fun sendSupportEmail() = GlobalScope.launch(Dispatchers.Main) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // ACTION_SENDTO with a mailto: URI limits handlers to email apps. The recipient
                // and the subject from report go in as extras.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
                putExtra(
                        Intent.EXTRA_SUBJECT,
                        report.subject()
                )
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.d("Settings", "sendSupportEmail failed", e)
            CrashlyticsErrorTracker.logException(e)
        }
    }

    /**
     * Below API 26, the row is a switch backed by the given preference. From API 26 on, each
     * notification channel is controlled by the system. In that case the row is a text item that
     * opens the settings of the channel whose id is the given string resource, and the predicate
     * and listener are not used.
     */
    private fun createNotificationItem(@StringRes labelRes: Int,
                                       checkedPredicate: () -> Boolean,
                                       switchClickListener: (SwitchCompat) -> Unit,
                                       @StringRes notificationChannelId: Int
    ) : SettingsItemAdapter.Item =
            if (isOlderThanOreo()) {
                SettingsItemAdapter.Item.Switch(labelRes, checkedPredicate, switchClickListener)
            } else {
                SettingsItemAdapter.Item.Text(labelRes) {
                    openNotificationChannelSettings(getString(notificationChannelId))
                }
            }

    /**
     * TargetApi marks this as API 26 code. It is called only from the non-pre-Oreo branch of
     * createNotificationItem.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun openNotificationChannelSettings(channelId: String) =
            Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).run {
                // The system channel settings screen uses the package name and the channel id to
                // find which app's channel to show.
                putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName)
                putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, channelId)
                startActivity(this)
            }

    /**
     * VERSION_CODES.O is API 26, the level that introduced notification channels.
     */
    private fun isOlderThanOreo() = Build.VERSION.SDK_INT < Build.VERSION_CODES.O

    override fun onConfirmError() {
    }

    override fun onConfirmedName() {
        // Update name list item
        settingsItemAdapter.notifyDataSetChanged()
    }

}
