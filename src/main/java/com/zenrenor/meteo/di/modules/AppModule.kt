/*
 * Supplies app-wide singletons built from the Context given to its constructor: the context
 * itself, one GpsTracker and the default SharedPreferences. Including this module also brings in
 * the view-model, activity and fragment injector modules.
 */
package com.zenrenor.meteo.di.modules

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.zenrenor.meteo.data.utils.GpsTracker
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [(ViewModelModule::class), (ActivityBuilderModule::class), (FragmentBuilderModule::class)])
class AppModule(val context: Context){

    @Provides
    @Singleton
    fun provideContext(): Context{
        return context
    }

    @Provides
    @Singleton
    fun provideGpsTracker(): GpsTracker{
        return GpsTracker(context)
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(): SharedPreferences{
            return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
