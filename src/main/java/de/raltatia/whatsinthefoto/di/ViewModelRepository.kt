/*
 * Fetches ViewModels scoped to an activity or fragment through the injected factory. The reified
 * type parameter picks the class, as in get<MainViewModel>(this).
 */
package de.raltatia.whatsinthefoto.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject

class ViewModelRepository @Inject constructor(val viewModelFactory: ViewModelFactory) {

  inline fun <reified T : ViewModel> get(activity: FragmentActivity) = ViewModelProviders.of(activity, viewModelFactory)[T::class.java]
  inline fun <reified T : ViewModel> get(fragment: Fragment) = ViewModelProviders.of(fragment, viewModelFactory)[T::class.java]
}
