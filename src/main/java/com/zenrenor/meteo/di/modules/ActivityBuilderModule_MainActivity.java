/*
 * Registers MainActivity with dagger.android. Its subcomponent builder is bound into the map of
 * injector factories keyed by activity class. Injecting a MainActivity looks up this builder and
 * builds a subcomponent that fills the activity's injected members.
 */
package com.zenrenor.meteo.di.modules;

import android.app.Activity;

import com.zenrenor.meteo.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** This module is used for dagger to create subcomponent @see com.zenrenor.meteo.MainActivity. */
@dagger.Module(subcomponents = ActivityBuilderModule_MainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBuilderModule_MainActivity {

    /**
     * Never instantiated; Dagger uses only the abstract binding.
     */
    private ActivityBuilderModule_MainActivity() {}

    @Binds
    @IntoMap
    @ActivityKey(MainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity>{}
    }
}
