/*
 * Gives a MeteoApp the dispatching injector it uses for activities, taking it from a Provider when
 * injectMembers runs. The static setter writes the same field directly for callers that already
 * hold the injector.
 */
package com.zenrenor.meteo;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MeteoApp_MembersInjector implements MembersInjector<MeteoApp> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityDispatchingInjectorProvider;

  public MeteoApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingInjectorProvider) {
    this.activityDispatchingInjectorProvider = activityDispatchingInjectorProvider;
  }

  public static MembersInjector<MeteoApp> create(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingInjectorProvider) {
    return new MeteoApp_MembersInjector(activityDispatchingInjectorProvider);
  }

  @Override
  public void injectMembers(MeteoApp instance) {
    // One get() per call; calling injectMembers twice replaces the field with whatever the
    // provider returns the second time.
    injectActivityDispatchingInjector(instance, activityDispatchingInjectorProvider.get());
  }

  public static void injectActivityDispatchingInjector(MeteoApp instance,
      DispatchingAndroidInjector<Activity> activityDispatchingInjector) {
    // Overwrites any earlier value without checks, so a null argument leaves the field null.
    instance.activityDispatchingInjector = activityDispatchingInjector;
  }
}
