/*
 * Registers injection for the WidgetConfig activity. The bind method puts the subcomponent builder
 * into Dagger's activity-keyed map of injector factories, and the subcomponent then injects the
 * WidgetConfig instance it is given.
 */
package com.zenrenor.meteo.di.modules;

import android.app.Activity;

import com.zenrenor.meteo.widgets.WidgetConfig;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** This module is used for dagger to create subcomponent @see com.zenrenor.meteo.widgets.WidgetConfig. */
@dagger.Module(subcomponents = ActivityBuilderModule_WidgetConfig.WidgetConfigSubcomponent.class)
public abstract class ActivityBuilderModule_WidgetConfig {

    /**
     * The module is abstract and only declares bindings, so it is never instantiated.
     */
    private ActivityBuilderModule_WidgetConfig() {}

    /**
     * Keyed by WidgetConfig.class, so the activity injector finds this builder through the
     * activity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(WidgetConfig.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(WidgetConfigSubcomponent.Builder builder);

    @Subcomponent
    public interface WidgetConfigSubcomponent extends AndroidInjector<WidgetConfig> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WidgetConfig>{}
    }
}
