/*
 * Builds view models from an injected map of classes to providers. It looks up the exact class
 * first, then any registered subclass of it.
 */
package com.zenrenor.meteo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory
@Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // An exact key wins. Otherwise the first key that is a subtype of the requested class is
        // used, so the map's iteration order decides between several such keys.
        val creator: Provider<ViewModel> = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) } ?.value
        ?: throw IllegalArgumentException("unknown model class $modelClass")

        // A provider failure is wrapped in a RuntimeException.
        try{
            return creator.get() as T
        }catch (ex: Exception){
            throw RuntimeException(ex)
        }
    }
}
