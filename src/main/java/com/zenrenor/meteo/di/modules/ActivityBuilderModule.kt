/*
 * Generates Dagger Android injectors so MainActivity and WidgetConfig can receive field injection;
 * AppModule includes this module.
 */
package com.zenrenor.meteo.di.modules

import com.zenrenor.meteo.MainActivity
import com.zenrenor.meteo.widgets.WidgetConfig
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilderModule{

    @ContributesAndroidInjector
    abstract fun mainActivity() : MainActivity

    @ContributesAndroidInjector
    abstract fun widgetConfig(): WidgetConfig


}
