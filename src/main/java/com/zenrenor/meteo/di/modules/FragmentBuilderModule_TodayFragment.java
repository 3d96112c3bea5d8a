/*
 * Enables injection of TodayFragment by registering its subcomponent builder in the fragment-keyed
 * injector factory map. That subcomponent then supplies the fragment's injected members.
 */
package com.zenrenor.meteo.di.modules;

import androidx.fragment.app.Fragment;

import com.zenrenor.meteo.TodayFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** This module is used for dagger to create subcomponent @see com.zenrenor.meteo.TodayFragment. */
@dagger.Module(subcomponents = FragmentBuilderModule_TodayFragment.TodayFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_TodayFragment {

    /**
     * The module is a holder for abstract declarations and is never constructed.
     */
    private FragmentBuilderModule_TodayFragment() {}

    /**
     * Keyed by TodayFragment.class. The fragment injector resolves the fragment's class to this
     * builder and uses it to create the injector.
     */
    @Binds
    @IntoMap
    @FragmentKey(TodayFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TodayFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface TodayFragmentSubcomponent extends AndroidInjector<TodayFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TodayFragment> {}
    }
}
