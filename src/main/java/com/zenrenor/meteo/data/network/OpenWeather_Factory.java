/*
 * Supplies OpenWeather objects to Dagger; get(), provideInstance and newOpenWeather each build a
 * new instance with no arguments, and this factory caches nothing.
 */
package com.zenrenor.meteo.data.network;

import dagger.internal.Factory;

public final class OpenWeather_Factory implements Factory<OpenWeather> {
  /**
   * No state is held, so this one shared factory is returned by every create() call.
   */
  private static final OpenWeather_Factory INSTANCE = new OpenWeather_Factory();

  @Override
  public OpenWeather get() {
    return provideInstance();
  }

  public static OpenWeather provideInstance() {
    return new OpenWeather();
  }

  public static OpenWeather_Factory create() {
    return INSTANCE;
  }

  public static OpenWeather newOpenWeather() {
    return new OpenWeather();
  }
}
