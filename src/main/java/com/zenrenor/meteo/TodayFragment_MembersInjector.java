/*
 * Sets the view-model factory field of a TodayFragment from a Provider, asking the provider for a
 * value each time injectMembers runs.
 */
package com.zenrenor.meteo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodayFragment_MembersInjector implements MembersInjector<TodayFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TodayFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TodayFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TodayFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TodayFragment instance) {
    // The static setter does the actual assignment, so injecting through either path yields the
    // same field state.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TodayFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // No null check is made here; the fragment receives whatever is passed.
    instance.viewModelFactory = viewModelFactory;
  }
}
