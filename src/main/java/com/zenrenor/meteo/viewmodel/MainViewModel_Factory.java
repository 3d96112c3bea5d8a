/*
 * Builds MainViewModel instances from five dependencies held as Providers: the weather and
 * database repositories, a GpsTracker, a Context and SharedPreferences. get() delegates to the
 * static provideInstance, which resolves each provider once per call and passes the results to the
 * constructor in a fixed order. The static create wraps the providers in a factory, while
 * newMainViewModel skips providers for callers that already hold the dependency objects.
 */
package com.zenrenor.meteo.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrenor.meteo.data.repository.DatabaseRepository;
import com.zenrenor.meteo.data.repository.WeatherRepository;
import com.zenrenor.meteo.data.utils.GpsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Holding providers instead of resolved values defers resolving every dependency until get() is
   * called.
   */
  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  private final Provider<GpsTracker> gpsTrackerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MainViewModel_Factory(Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<GpsTracker> gpsTrackerProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.gpsTrackerProvider = gpsTrackerProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MainViewModel get() {
    // Delegating to the static method shares one construction path with callers that hold the
    // providers but no factory.
    return provideInstance(weatherRepositoryProvider, databaseRepositoryProvider, gpsTrackerProvider, contextProvider, sharedPreferencesProvider);
  }

  public static MainViewModel provideInstance(Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<GpsTracker> gpsTrackerProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Each provider's get() runs left to right in constructor argument order, so the weather
    // repository is resolved first and SharedPreferences last.
    return new MainViewModel(weatherRepositoryProvider.get(), databaseRepositoryProvider.get(), gpsTrackerProvider.get(), contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static MainViewModel_Factory create(Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider,
      Provider<GpsTracker> gpsTrackerProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MainViewModel_Factory(weatherRepositoryProvider, databaseRepositoryProvider, gpsTrackerProvider, contextProvider, sharedPreferencesProvider);
  }

  public static MainViewModel newMainViewModel(WeatherRepository weatherRepository,
      DatabaseRepository databaseRepository, GpsTracker gpsTracker, Context context,
      SharedPreferences sharedPreferences) {
    return new MainViewModel(weatherRepository, databaseRepository, gpsTracker, context, sharedPreferences);
  }
}
