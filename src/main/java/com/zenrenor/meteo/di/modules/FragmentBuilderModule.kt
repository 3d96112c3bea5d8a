/*
 * Generates Dagger Android injectors for the three forecast fragments and the two bottom-sheet
 * dialogs, so each can inject itself with AndroidSupportInjection. AppModule's includes list is
 * how the component reaches this module.
 */
package com.zenrenor.meteo.di.modules

import com.zenrenor.meteo.ForecastFragment
import com.zenrenor.meteo.TodayFragment
import com.zenrenor.meteo.TomorrowFragment
import com.zenrenor.meteo.utils.LocationBottomSheetDialog
import com.zenrenor.meteo.utils.SettingsBottomSheetDialog
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentBuilderModule {

    @ContributesAndroidInjector
    abstract fun forecastFragment(): ForecastFragment


    @ContributesAndroidInjector
    abstract fun todayFragment(): TodayFragment


    @ContributesAndroidInjector
    abstract fun tomorrowFragment(): TomorrowFragment


    /**
     * Bottom-sheet dialogs are fragments as well, so they are registered here in the same way as
     * the pages above.
     */
    @ContributesAndroidInjector
    abstract fun settingsFragment(): SettingsBottomSheetDialog

    @ContributesAndroidInjector
    abstract fun locationFragment(): LocationBottomSheetDialog
}
