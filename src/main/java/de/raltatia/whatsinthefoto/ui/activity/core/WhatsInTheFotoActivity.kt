/*
 * Wires each screen into the app's dependency graph and duel messaging in a fixed order. onCreate
 * builds the ActivityComponent and injects the fields before super.onCreate runs. setContentView
 * runs the content injector and then bindViews. The friend game receiver lives only between
 * onResume and onPause, so only the screen in front takes duel broadcasts.
 */
package de.raltatia.whatsinthefoto.ui.activity.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import de.raltatia.whatsinthefoto.ads.AdModule
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector
import de.raltatia.whatsinthefoto.component.ApplicationComponent
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.graphics.drawable.ActivityBackgroundDrawable
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.notification.FCMMessage
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.ui.activity.ActivityModule
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleActivity
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController
import de.raltatia.whatsinthefoto.ui.fragment.PlayableFriendGameFragment
import javax.inject.Inject

/**
 * Base of all screens: injects them through their [ActivityComponent], draws the game's background behind their content
 * and, while the screen is in front, takes the duel messages that FCMIntentService sends as an ordered broadcast
 * (a friend's duel move offers to play it, which leads through [de.raltatia.whatsinthefoto.ui.activity.Main]).
 */
abstract class WhatsInTheFotoActivity : LifecycleActivity(), PlayableFriendGameFragment.Listener {

    @Inject lateinit var sound: SoundAdapter
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var contentViewInjector: ContentViewInjector
    @Inject lateinit var playableFriendGameController: PlayableFriendGameController
    @Inject lateinit var adModule: AdModule
    @Inject lateinit var db: DatabaseAdapter

    /**
     * Read from the static holder on each access, so Components.applicationComponent must be set
     * before any screen is created.
     */
    val applicationComponent: ApplicationComponent
        get() = Components.getApplicationComponent()

    /**
     * Lazy, so each activity instance builds one ActivityComponent, on its first use in onCreate.
     */
    val activityComponent: ActivityComponent by lazy {
        applicationComponent.activityComponent(ActivityModule(this))
    }

    /** Goes back to the home screen. */
    val defaultOnClickHomeListener = View.OnClickListener { Main.start(this) }

    private val friendGameReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            playableFriendGameController.consumeFCMMessage(FCMMessage.fromIntent(intent))
            // Ends the ordered broadcast here, so receivers further down the order don't also
            // handle the same duel message.
            abortBroadcast()
        }
    }

    protected abstract fun inject(component: ActivityComponent)

    override fun onPlayableFriendGameClickPlay() = playableFriendGameController.startGame(this)

    protected open fun createContentBackgroundDrawable(): Drawable? = ActivityBackgroundDrawable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting first sets the lateinit fields before super.onCreate and any subclass code
        // after it; reading one earlier throws UninitializedPropertyAccessException.
        inject(activityComponent)
        super.onCreate(savedInstanceState)
        // An override that returns null keeps the window's default background.
        createContentBackgroundDrawable()?.let { window.setBackgroundDrawable(it) }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // The content must be set before the injector and bindViews run, so the views they look up
        // exist.
        contentViewInjector.inject(this)
        bindViews()
    }

    /** Looks up the views of the content view once it is set. */
    protected open fun bindViews() {}

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter("$packageName.FCM_ORDERED_SEND")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED lets only this app's own broadcasts reach the receiver.
            registerReceiver(friendGameReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(friendGameReceiver, filter)
        }
        // Runs after registering, to pick up a friend game that may be waiting for this screen.
        playableFriendGameController.checkNextPlayableFriendGame()
    }

    override fun onPause() {
        // Pairs with the registration in onResume.
        unregisterReceiver(friendGameReceiver)
        super.onPause()
    }
}
