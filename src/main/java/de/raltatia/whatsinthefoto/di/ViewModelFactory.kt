/*
 * Builds ViewModels for the lifecycle library by looking up the requested class in a
 * Dagger-injected map of providers. An exact class match wins; failing that, the first registered
 * subtype is used.
 */
package de.raltatia.whatsinthefoto.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor(
  private val creators: @JvmSuppressWildcards Map<Class<out ViewModel?>?, Provider<ViewModel>>
) : ViewModelProvider.Factory {

  public override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Falls back to a creator registered for a subtype of the requested class.
    val creator =
      creators[modelClass]
        ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
        ?: throw IllegalArgumentException("unknown model class $modelClass")
    // A failure inside a provider is rethrown wrapped in a RuntimeException, so callers only see
    // an unchecked error.
    try {
      @Suppress("UNCHECKED_CAST")
      return creator.get() as T
    } catch (e: Exception) {
      throw RuntimeException(e)
    }
  }
}
