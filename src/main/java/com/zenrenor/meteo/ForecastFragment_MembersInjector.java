/*
 * Sets the view-model factory field of a ForecastFragment from a Provider; injectMembers pulls a
 * fresh value from the provider on each call.
 */
package com.zenrenor.meteo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForecastFragment_MembersInjector implements MembersInjector<ForecastFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ForecastFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ForecastFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ForecastFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ForecastFragment instance) {
    // Calls get() on every injection, so the provider alone decides whether fragments share one
    // factory instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A plain field write, usable without a provider when the factory is already in hand.
   */
  public static void injectViewModelFactory(ForecastFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
