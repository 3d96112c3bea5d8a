/*
 * Puts MainViewModel into a multibound map keyed by its class and binds ViewModelFactory as the
 * ViewModelProvider.Factory, so view models come out of Dagger.
 */
package com.zenrenor.meteo.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenrenor.meteo.di.ViewModelKey
import com.zenrenor.meteo.viewmodel.MainViewModel
import com.zenrenor.meteo.viewmodel.ViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule{

    /**
     * Each further view model needs a binding like this one with its own key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    internal abstract fun bindMainViewModel(mainViewModel: MainViewModel): ViewModel

    @Binds
    internal abstract fun bindViewModelFactory(viewModelFactory : ViewModelFactory): ViewModelProvider.Factory


}
