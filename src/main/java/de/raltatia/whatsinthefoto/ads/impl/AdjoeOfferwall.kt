/*
 * Wraps the Adjoe offerwall SDK. It initializes the SDK, checks whether the offerwall can be shown
 * and opens it. On each resume of the observed activity it asks for pending coin rewards, pays
 * them out into local coin storage and shows a reward dialog. Initialization starts when the
 * object is built and is retried only once the last attempt is at least an hour old. Resume work
 * runs in a main-thread scope that pause cancels, so registerToLifecycle must be called for the
 * reward flow to run at all.
 */
package de.raltatia.whatsinthefoto.ads.impl

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.tracking.AdjoeTracker
import de.raltatia.whatsinthefoto.util.showDialogAllowingStateLoss

import io.adjoe.sdk.Adjoe
import io.adjoe.sdk.AdjoeInitialisationListener
import io.adjoe.sdk.AdjoePayoutError
import io.adjoe.sdk.AdjoePayoutListener
import io.adjoe.sdk.AdjoeRewardListener
import io.adjoe.sdk.AdjoeRewardResponse
import io.adjoe.sdk.AdjoeRewardResponseError

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One hour (1000 * 60 * 60 = 3,600,000 ms), the minimum age of an init attempt before
 * Initialization.init starts a fresh one.
 */
private const val INIT_INTERVAL_MILLIS = 1000 * 60 * 60L

class AdjoeOfferwall(
    context: Context,
    appId: String?,
    private val coinStorage: CoinStorage,
    val tracker: IAdTracker
) : LifecycleObserver {

    private val appContext = context.applicationContext
    internal val adjoeTracker = AdjoeTracker(tracker)

    // Main-thread scope whose job is replaced after it was cancelled on pause
    private val requestScope = object : CoroutineScope {

        private var job: CompletableJob = Job()

        // The getter reads job on every access, so coroutines launched after resume() attach to
        // the fresh job, not the cancelled one.
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Main + job

        // Only a cancelled job is replaced, so two resumes without a pause keep the current job
        // and its running children.
        fun resume() {
            if (job.isCancelled) {
                job = Job()
            }
        }
    }

    /**
     * Building Initialization starts the first SDK init at once, before any caller asks for it.
     */
    private val initialization = Initialization(appId)

    suspend fun init(): Boolean = initialization.init()

    fun isAvailable(): Boolean {
        // Returns false without querying the SDK, and without logging, while it is not
        // initialized.
        if (!Adjoe.isInitialized()) {
            return false
        }

        val canShowOfferwall = Adjoe.canShowOfferwall(appContext)
        adjoeTracker.logCanShowOfferwall(canShowOfferwall)
        return canShowOfferwall
    }

    fun show(context: Context, origin: AdjoeTracker.Origin) {
        // Any exception from building or starting the intent is logged and swallowed, and the
        // display is logged only after startActivity succeeded.
        try {
            val intent = Adjoe.getOfferwallIntent(context, origin.paramValue, "")
            context.startActivity(intent)
            adjoeTracker.logOfferwallDisplay(origin)
        } catch (e: Exception) {
            tracker.logException(e)
        }
    }

    fun registerToLifecycle(lifecycleOwner: FragmentActivity) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        // Cancels the current job, dropping a resume coroutine still waiting on init or the reward
        // request.
        requestScope.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume(owner: LifecycleOwner) {
        // Must come before launch, since a coroutine launched into the cancelled job would be
        // cancelled immediately.
        requestScope.resume()
        requestScope.launch {
            if (!init()) {
                return@launch
            }

            // Example: if the SDK reports 50 available coins, 50 are requested for payout and the
            // dialog shows 50, while 0 or an error stops here.
            val availableCoinReward = availableCoinReward()
            if (availableCoinReward <= 0) {
                return@launch
            }

            // The payout is started but not awaited, so the dialog shows the requested amount, and
            // the coins actually stored come from onPayoutExecuted.
            coinRewardPayout(availableCoinReward)

            if (owner is FragmentActivity) {
                owner.showDialogAllowingStateLoss(AdjoeRewardFragment.instance(availableCoinReward))
            }
        }
    }

    private fun coinRewardPayout(availableCoinReward: Int) {
        if (availableCoinReward > 0) {
            try {
                Adjoe.doPayout(appContext, availableCoinReward, object : AdjoePayoutListener {
                    override fun onPayoutExecuted(coins: Int) {
                        // Runs in GlobalScope so the storage write is not cancelled when pause
                        // cancels requestScope.
                        GlobalScope.launch {
                            coinStorage.addCoins(coins)
                        }
                        adjoeTracker.logPaidOutReward(coins)
                    }

                    override fun onPayoutError(error: AdjoePayoutError) {
                        error.exception?.let(tracker::logException)
                    }
                })
            } catch (e: Exception) {
                tracker.logException(e)
            }
        }
    }

    /**
     * Suspends until the SDK answers and returns the available payout coins, or 0 on an error
     * callback or a thrown exception, which resume treats as nothing to pay.
     */
    internal suspend fun availableCoinReward(): Int = suspendCoroutine { continuation ->
        try {
            Adjoe.requestRewards(appContext, object : AdjoeRewardListener {
                override fun onUserReceivesReward(response: AdjoeRewardResponse) {
                    val reward = response.reward
                    val availablePayout = response.availablePayoutCoins
                    val paidCoins = response.alreadySpentCoins
                    continuation.resume(availablePayout)
                    adjoeTracker.logAvailableReward(reward, availablePayout, paidCoins)
                }

                override fun onUserReceivesRewardError(error: AdjoeRewardResponseError) {
                    error.exception?.let(tracker::logException)
                    continuation.resume(0)
                }
            })
        } catch (e: Exception) {
            tracker.logException(e)
            continuation.resume(0)
        }
    }

    /**
     * Inner so its SDK calls can use the outer appContext and tracker.
     */
    inner class Initialization(private val appId: String?) {
        private var initAsync = initAsync()
        /**
         * Set at construction, so the first retry is possible only an hour after the offerwall
         * object is created.
         */
        private var lastInitAttemptMillis = System.currentTimeMillis()

        // Starts a new initialization attempt once the last one is at least an hour old
        suspend fun init(): Boolean {
            // Example: if an attempt starts at t=0, a call at 59 minutes awaits the same deferred
            // even if it finished with false, and a call at 60 minutes cancels it and starts a new
            // one.
            if (System.currentTimeMillis() - lastInitAttemptMillis >= INIT_INTERVAL_MILLIS) {
                initAsync.cancel()
                initAsync = initAsync()
                lastInitAttemptMillis = System.currentTimeMillis()
            }

            return initAsync.await()
        }

        /**
         * A null appId yields an already completed false, so the SDK is never initialized and
         * resume stops at its first step.
         */
        private fun initAsync(): Deferred<Boolean> = appId?.let { id ->
            GlobalScope.async(Dispatchers.IO) {
                suspendCoroutine<Boolean> { continuation ->
                    Adjoe.init(appContext, id, object : AdjoeInitialisationListener {
                        override fun onInitialisationFinished() {
                            continuation.resume(true)
                        }

                        override fun onInitialisationError(e: Exception) {
                            tracker.logException(e)
                            continuation.resume(false)
                        }
                    })
                }
            }
        } ?: CompletableDeferred(false)
    }

    class CoinStorage @Inject constructor(private val db: DatabaseAdapter) {

        /**
         * Switches to the IO dispatcher, so the database write stays off the main thread even when
         * called from it.
         */
        suspend fun addCoins(coins: Int): Unit = withContext(Dispatchers.IO) {
            db.addCoins(coins)
        }
    }
}
