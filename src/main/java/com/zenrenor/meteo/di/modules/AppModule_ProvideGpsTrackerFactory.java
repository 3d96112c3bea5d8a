package com.zenrenor.meteo.di.modules;

import com.zenrenor.meteo.data.utils.GpsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGpsTrackerFactory implements Factory<GpsTracker> {
  private final AppModule module;

  public AppModule_ProvideGpsTrackerFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached: each get() calls the module again.
   */
  @Override
  public GpsTracker get() {
    return provideInstance(module);
  }

  public static GpsTracker provideInstance(AppModule module) {
    return proxyProvideGpsTracker(module);
  }

  public static AppModule_ProvideGpsTrackerFactory create(AppModule module) {
    return new AppModule_ProvideGpsTrackerFactory(module);
  }

  public static GpsTracker proxyProvideGpsTracker(AppModule instance) {
    // A null from provideGpsTracker() fails here with a NullPointerException carrying this
    // message, instead of reaching an injection site.
    return Preconditions.checkNotNull(instance.provideGpsTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
