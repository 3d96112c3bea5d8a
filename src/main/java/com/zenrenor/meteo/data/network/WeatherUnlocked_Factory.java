/*
 * Supplies WeatherUnlocked objects to Dagger; get() routes through provideInstance, which, like
 * newWeatherUnlocked, calls the no-argument constructor, so each call yields a separate object.
 */
package com.zenrenor.meteo.data.network;

import dagger.internal.Factory;

public final class WeatherUnlocked_Factory implements Factory<WeatherUnlocked> {
  /**
   * Stateless, so create() hands out this one shared factory instead of allocating.
   */
  private static final WeatherUnlocked_Factory INSTANCE = new WeatherUnlocked_Factory();

  @Override
  public WeatherUnlocked get() {
    return provideInstance();
  }

  public static WeatherUnlocked provideInstance() {
    return new WeatherUnlocked();
  }

  public static WeatherUnlocked_Factory create() {
    return INSTANCE;
  }

  public static WeatherUnlocked newWeatherUnlocked() {
    return new WeatherUnlocked();
  }
}
