/*
 * Turns the database's level stream into LiveData for the UI, derives a badge model from each
 * level, and forwards requests to refresh user properties.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import de.raltatia.whatsinthefoto.common.ScopedViewModel
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModel
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModelFactory
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.tracking.UserProperties
import de.raltatia.whatsinthefoto.util.map

import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

import kotlin.coroutines.CoroutineContext

class MainViewModel @Inject constructor(
    database: DatabaseAdapter,
    badgeModelFactory: BadgeModelFactory,
    private val userProperties: UserProperties,
    @Named("Main") private val context: CoroutineContext
) : ScopedViewModel(context) {

    /**
     * LATEST backpressure keeps only the newest level while the observer lags; subscription work
     * runs on the IO scheduler.
     */
    val level: LiveData<Int> = LiveDataReactiveStreams.fromPublisher(
        database.levelObservable.subscribeOn(Schedulers.io()).toFlowable(BackpressureStrategy.LATEST)
    )
    /**
     * Each emitted level goes through the factory, e.g. level 3 yields
     * badgeModelFactory.create(3); the view model itself is passed to the map extension.
     */
    val badgeModel: LiveData<BadgeModel> = level.map(this) { level -> badgeModelFactory.create(level) }

    fun updateUserProperties() {
        userProperties.update()
    }
}
