/*
 * Registers the ViewModels with Dagger. Each @IntoMap method adds one class-keyed provider to the
 * map that ViewModelFactory receives. A new ViewModel needs its own method here, or the factory
 * finds no creator for its class.
 */
package de.raltatia.whatsinthefoto.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import de.raltatia.whatsinthefoto.tracking.measurement.coolness.CoolnessRaterViewModel
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialogViewModel
import de.raltatia.whatsinthefoto.ui.viewmodel.MainViewModel
import de.raltatia.whatsinthefoto.ui.viewmodel.SolutionViewModel

@Module
interface ViewModelModule {

  /**
   * Code that asks for the general ViewModelProvider.Factory type receives the singleton
   * ViewModelFactory.
   */
  @Binds
  fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

  /**
   * The key class must be the class callers request, since the factory first looks up the exact
   * class.
   */
  @Binds
  @IntoMap
  @ViewModelKey(MainViewModel::class)
  fun bindMainViewModel(viewModel: MainViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(SolutionViewModel::class)
  fun bindSolutionViewModel(viewModel: SolutionViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(SuccessDialogViewModel::class)
  fun bindSuccessDialogViewModel(viewModel: SuccessDialogViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(CoolnessRaterViewModel::class)
  fun bindCoolnessRaterViewModel(viewModel: CoolnessRaterViewModel): ViewModel
}
