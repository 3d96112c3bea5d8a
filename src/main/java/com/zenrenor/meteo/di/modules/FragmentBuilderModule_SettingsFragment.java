/*
 * Wires injection for SettingsBottomSheetDialog. A dedicated subcomponent's builder is registered
 * in the fragment-keyed map of injector factories, and Dagger uses that builder to create the
 * subcomponent that injects the dialog's members.
 */
package com.zenrenor.meteo.di.modules;

import androidx.fragment.app.Fragment;

import com.zenrenor.meteo.utils.SettingsBottomSheetDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** This module is used for dagger to create subcomponent @see com.zenrenor.meteo.utils.SettingsBottomSheetDialog. */
@dagger.Module(subcomponents = FragmentBuilderModule_SettingsFragment.SettingsBottomSheetDialogSubcomponent.class)
public abstract class FragmentBuilderModule_SettingsFragment {

    /**
     * Private and unused, since the class only holds abstract bindings.
     */
    private FragmentBuilderModule_SettingsFragment() {}

    /**
     * Keyed by SettingsBottomSheetDialog.class. Looking the dialog's class up in the map returns
     * this builder, which acts as its AndroidInjector factory.
     */
    @Binds
    @IntoMap
    @FragmentKey(SettingsBottomSheetDialog.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SettingsBottomSheetDialogSubcomponent.Builder builder);

    @Subcomponent
    public interface SettingsBottomSheetDialogSubcomponent extends AndroidInjector<SettingsBottomSheetDialog> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsBottomSheetDialog> {}
    }
}
