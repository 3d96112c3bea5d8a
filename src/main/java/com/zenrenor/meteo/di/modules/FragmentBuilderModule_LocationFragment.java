/*
 * Wires injection for LocationBottomSheetDialog. The subcomponent builder is bound into the
 * fragment-keyed injector factory map, so when the dialog requests injection, Dagger builds this
 * subcomponent and injects its members.
 */
package com.zenrenor.meteo.di.modules;

import androidx.fragment.app.Fragment;

import com.zenrenor.meteo.utils.LocationBottomSheetDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** This module is used for dagger to create subcomponent @see com.zenrenor.meteo.utils.LocationBottomSheetDialog. */
@dagger.Module(subcomponents = FragmentBuilderModule_LocationFragment.LocationBottomSheetDialogSubcomponent.class)
public abstract class FragmentBuilderModule_LocationFragment {

    /**
     * Never instantiated; the module only provides declarations.
     */
    private FragmentBuilderModule_LocationFragment() {}

    /**
     * The entry is keyed by LocationBottomSheetDialog.class. The dialog is injected through this
     * builder, so the dialog must be a support Fragment to fit the Fragment-bounded factory type.
     */
    @Binds
    @IntoMap
    @FragmentKey(LocationBottomSheetDialog.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(LocationBottomSheetDialogSubcomponent.Builder builder);

    @Subcomponent
    public interface LocationBottomSheetDialogSubcomponent extends AndroidInjector<LocationBottomSheetDialog> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LocationBottomSheetDialog> {}
    }
}
