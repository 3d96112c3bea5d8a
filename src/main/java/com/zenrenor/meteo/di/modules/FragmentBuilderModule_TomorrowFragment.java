/*
 * Registers TomorrowFragment for injection. A builder for its own subcomponent goes into the
 * fragment-keyed map of injector factories, and the subcomponent built from it injects the
 * fragment.
 */
package com.zenrenor.meteo.di.modules;

import androidx.fragment.app.Fragment;

import com.zenrenor.meteo.TomorrowFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** This module is used for dagger to create subcomponent @see com.zenrenor.meteo.TomorrowFragment. */
@dagger.Module(subcomponents = FragmentBuilderModule_TomorrowFragment.TomorrowFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_TomorrowFragment {

    /**
     * Private because this class only declares bindings and is never instantiated.
     */
    private FragmentBuilderModule_TomorrowFragment() {}

    /**
     * The TomorrowFragment.class key ties the fragment's class to this builder, which serves as
     * its injector factory when the fragment asks to be injected.
     */
    @Binds
    @IntoMap
    @FragmentKey(TomorrowFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TomorrowFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface TomorrowFragmentSubcomponent extends AndroidInjector<TomorrowFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TomorrowFragment> {}
    }
}
