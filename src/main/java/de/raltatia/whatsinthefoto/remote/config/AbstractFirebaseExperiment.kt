/*
 * Adapts the default FirebaseRemoteConfig instance to RemoteExperiment, leaving fetch() to
 * subclasses and wrapping each read so callers can tell fetched values from defaults.
 */
package de.raltatia.whatsinthefoto.remote.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

abstract class AbstractFirebaseExperiment : RemoteExperiment {

  /**
   * getInstance() returns the app-wide default instance, so every subclass object shares one set
   * of defaults and activated values.
   */
  protected val config = FirebaseRemoteConfig.getInstance()

  override abstract fun fetch()

  override fun activateFetched() {
    config.activateFetched()
  }

  override fun setDefaults(defaults: Map<String, String>) {
    config.setDefaults(defaults)
  }

  override fun getValue(id: String): RemoteExperiment.Value = FirebaseConfigValue(config.getValue(id))

  class FirebaseConfigValue(private val value: FirebaseRemoteConfigValue) : RemoteExperiment.Value {

    override fun asString(): String = value.asString()

    override fun asBoolean(): Boolean = value.asBoolean()

    // True only for values from activated fetched config; values supplied through setDefaults
    // report false.
    override val isRemote get() = value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE
  }
}
