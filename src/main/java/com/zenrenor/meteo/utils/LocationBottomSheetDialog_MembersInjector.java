/*
 * Fills the viewModelFactory field of an already-built LocationBottomSheetDialog from a Provider,
 * so the dialog receives its factory after construction instead of through a constructor.
 */
package com.zenrenor.meteo.utils;

import com.zenrenor.meteo.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationBottomSheetDialog_MembersInjector implements MembersInjector<LocationBottomSheetDialog> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public LocationBottomSheetDialog_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LocationBottomSheetDialog> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new LocationBottomSheetDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LocationBottomSheetDialog instance) {
    // Resolves the provider on every injectMembers call, so each dialog gets whatever the provider
    // supplies at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LocationBottomSheetDialog instance,
      ViewModelFactory viewModelFactory) {
    // Assigns the field directly, so it must be non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
