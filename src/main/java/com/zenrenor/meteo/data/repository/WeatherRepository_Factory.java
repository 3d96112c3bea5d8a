/*
 * Builds a WeatherRepository for Dagger from three network sources: WeatherUnlocked, OpenWeather
 * and TimeZone. The constructor stores one provider for each, get() passes them to
 * provideInstance, and that method pulls one instance from each provider and hands them to the
 * repository constructor in a fixed order.
 */
package com.zenrenor.meteo.data.repository;

import com.zenrenor.meteo.data.network.OpenWeather;
import com.zenrenor.meteo.data.network.TimeZone;
import com.zenrenor.meteo.data.network.WeatherUnlocked;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeatherRepository_Factory implements Factory<WeatherRepository> {
  private final Provider<WeatherUnlocked> unlockedProvider;

  private final Provider<OpenWeather> weatherProvider;

  private final Provider<TimeZone> zoneProvider;

  public WeatherRepository_Factory(Provider<WeatherUnlocked> unlockedProvider,
      Provider<OpenWeather> weatherProvider, Provider<TimeZone> zoneProvider) {
    this.unlockedProvider = unlockedProvider;
    this.weatherProvider = weatherProvider;
    this.zoneProvider = zoneProvider;
  }

  @Override
  public WeatherRepository get() {
    return provideInstance(unlockedProvider, weatherProvider, zoneProvider);
  }

  public static WeatherRepository provideInstance(Provider<WeatherUnlocked> unlockedProvider,
      Provider<OpenWeather> weatherProvider, Provider<TimeZone> zoneProvider) {
    // The order must match the WeatherRepository constructor: unlocked, then weather, then zone.
    // Each provider is queried once per call.
    return new WeatherRepository(unlockedProvider.get(), weatherProvider.get(), zoneProvider.get());
  }

  public static WeatherRepository_Factory create(Provider<WeatherUnlocked> unlockedProvider,
      Provider<OpenWeather> weatherProvider, Provider<TimeZone> zoneProvider) {
    // A new factory on each call, because unlike the network factories this one holds per-graph
    // providers.
    return new WeatherRepository_Factory(unlockedProvider, weatherProvider, zoneProvider);
  }

  public static WeatherRepository newWeatherRepository(WeatherUnlocked unlocked,
      OpenWeather weather, TimeZone zone) {
    // Takes ready instances directly, with no provider lookups.
    return new WeatherRepository(unlocked, weather, zone);
  }
}
