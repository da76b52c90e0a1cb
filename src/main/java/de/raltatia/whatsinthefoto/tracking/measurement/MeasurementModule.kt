/*
 * Wires the measurement feature into Dagger by binding the policy and metrics repository
 * interfaces to their implementations. It also provides a "measured" PuzzleOrder that wraps the
 * "dynamic" order. The "levelNumbersForMeasurement" list flows into that wrapper, so editing it
 * changes on which levels a random unsolved puzzle may replace the delegate's choice.
 */
package de.raltatia.whatsinthefoto.tracking.measurement

import dagger.Binds
import dagger.Module
import dagger.Provides
import de.raltatia.whatsinthefoto.core.PuzzleOrder
import de.raltatia.whatsinthefoto.remote.config.ConfigCoolnessFeedback
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.tracking.measurement.policy.PuzzleMeasurementPolicy
import de.raltatia.whatsinthefoto.tracking.measurement.policy.PuzzleMeasurementPolicyImpl
import javax.inject.Named
import kotlin.jvm.JvmStatic

@Module
abstract class MeasurementModule {

    @Binds
    abstract fun bindCoolnessPolicy(impl: PuzzleMeasurementPolicyImpl) : PuzzleMeasurementPolicy

    @Binds
    abstract fun bindPuzzleMetricsRepository(impl: SharedPrefsPuzzleMetricsRepository) : PuzzleMetricsRepository

    @Module
    companion object {

        /**
         * MeasurementPuzzleOrder checks db.level() against this list, and any level not listed
         * always gets the delegate's puzzle.
         */
        @Provides
        @Named("levelNumbersForMeasurement")
        @JvmStatic
        fun provideLevelNumbersForMeasurement() : List<Int> = listOf(23, 45, 67, 89)

        @Provides
        @Named("measured")
        @JvmStatic
        fun provideMeasuredPuzzleOrder(
                db: DatabaseAdapter,
                @Named("maxOfflinePoolId") maxOfflinePoolId: Int,
                @ConfigCoolnessFeedback isCoolnessFeedbackActive: Boolean,
                @Named("levelNumbersForMeasurement") levelNumbersForMeasurement: List<Int>,
                @Named("dynamic") delegate: PuzzleOrder
        ): PuzzleOrder = MeasurementPuzzleOrder(db, maxOfflinePoolId, isCoolnessFeedbackActive, levelNumbersForMeasurement, delegate)
    }
}
