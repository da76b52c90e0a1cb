/*
 * Dagger module that wires the core puzzle-ordering pieces and ad tracking. It binds interfaces to
 * their implementations and registers QuizSingleViewModel in the ViewModel map. It also builds one
 * singleton DynamicPuzzleOrder from the A/B strategy name and a LevelStrategy that receives the
 * default order.
 */
package de.raltatia.whatsinthefoto.core

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.di.ViewModelKey
import de.raltatia.whatsinthefoto.remote.config.AbTestStrategy
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.notification.hint.HintPreferencesImpl
import de.raltatia.whatsinthefoto.notification.hint.HintPreferences
import de.raltatia.whatsinthefoto.ads.impl.IAdTracker

import javax.inject.Named
import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
abstract class CoreModule {
    /**
     * The "default" qualifier lets the provider below ask for the pool order without clashing with
     * the "dynamic" binding.
     */
    @Binds
    @Named("default")
    internal abstract fun bindDefaultPuzzleOrder(impl: PoolPuzzleOrder): PuzzleOrder

    /**
     * Resolves to the singleton DynamicPuzzleOrder produced by provideDynamicPuzzleOrder.
     */
    @Binds
    @Named("dynamic")
    abstract fun bindDynamicPuzzleOrder(impl: DynamicPuzzleOrder): PuzzleOrder

    @Binds
    abstract fun bindStrategyStore(impl: PersistentStrategyStore): StrategyStore

    @Binds
    abstract fun bindStrategyLoader(impl: JsonStrategyLoader): StrategyLoader

    @Binds
    abstract fun bindHintPreferences(impl: HintPreferencesImpl): HintPreferences

    /**
     * The same Tracker is injected wherever IAdTracker is requested.
     */
    @Binds
    abstract fun bindAdTracker(tracker: Tracker): IAdTracker

    /**
     * Puts QuizSingleViewModel into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(QuizSingleViewModel::class)
    abstract fun bindQuizSingleViewModel(viewModel: QuizSingleViewModel): ViewModel

    @Module
    companion object {
        /**
         * Singleton scope means every consumer of the "dynamic" order shares one instance and one
         * LevelStrategy.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideDynamicPuzzleOrder(
            loader: StrategyLoader,
            @Named("default") defaultOrder: PuzzleOrder,
            @AbTestStrategy strategyName: String,
            strategyStore: StrategyStore,
            tracker: Tracker,
            db: DatabaseAdapter,
        ) = DynamicPuzzleOrder(
            strategyName,
            LevelStrategy(tracker, loader, strategyStore, db, defaultOrder)
        )

        /**
         * Exposes the AppConfig value as a named Int, so consumers need not depend on AppConfig.
         */
        @JvmStatic
        @Provides
        @Named("maxOfflinePoolId")
        fun provideMaxOfflinePoolId(config: AppConfig): Int = config.maxOfflinePoolId

    }
}
