/*
 * Supplies the LocationDao by passing an AppDatabase to RoomModule.providesLocationDao. The
 * factory stores the module and a database provider. On get(), it fetches the database first and
 * then asks the module for the DAO, so a DAO request also resolves the database binding.
 */
package com.zenrenor.meteo.di.modules;

import com.zenrenor.meteo.data.database.AppDatabase;
import com.zenrenor.meteo.data.database.dao.LocationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesLocationDaoFactory implements Factory<LocationDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> databaseProvider;

  public RoomModule_ProvidesLocationDaoFactory(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocationDao get() {
    return provideInstance(module, databaseProvider);
  }

  public static LocationDao provideInstance(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    // The database is pulled from its provider on every call, before the module method runs.
    return proxyProvidesLocationDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvidesLocationDaoFactory create(RoomModule module,
      Provider<AppDatabase> databaseProvider) {
    // Needs the database provider at creation, so the AppDatabase binding must be available when
    // this factory is wired.
    return new RoomModule_ProvidesLocationDaoFactory(module, databaseProvider);
  }

  public static LocationDao proxyProvidesLocationDao(RoomModule instance, AppDatabase database) {
    // A null DAO from the module throws a NullPointerException with this message instead of
    // reaching DatabaseRepository.
    return Preconditions.checkNotNull(instance.providesLocationDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
