/*
 * Supplies a TomorrowFragment with its view-model factory, read from a Provider on each
 * injectMembers call.
 */
package com.zenrenor.meteo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TomorrowFragment_MembersInjector implements MembersInjector<TomorrowFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TomorrowFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TomorrowFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TomorrowFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TomorrowFragment instance) {
    // Goes through the static setter, which other code can also call directly with a ready
    // factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TomorrowFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Replaces any factory already on the fragment; a null argument is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
