/*
 * Lets Dagger inject ForecastFragment. A builder for a dedicated subcomponent is bound into the
 * fragment-keyed map of injector factories, and that subcomponent performs the member injection on
 * the fragment it receives.
 */
package com.zenrenor.meteo.di.modules;

import androidx.fragment.app.Fragment;

import com.zenrenor.meteo.ForecastFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** This module is used for dagger to create subcomponent @see com.zenrenor.meteo.ForecastFragment. */
@dagger.Module(subcomponents = FragmentBuilderModule_ForecastFragment.ForecastFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_ForecastFragment {

    /**
     * The constructor is private because the class only carries abstract binding declarations.
     */
    private FragmentBuilderModule_ForecastFragment() {}

    /**
     * The map key is ForecastFragment.class, so the fragment injector finds this builder by the
     * fragment's class. The builder is used as its injector factory.
     */
    @Binds
    @IntoMap
    @FragmentKey(ForecastFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ForecastFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ForecastFragmentSubcomponent extends AndroidInjector<ForecastFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ForecastFragment> {}
    }
}
