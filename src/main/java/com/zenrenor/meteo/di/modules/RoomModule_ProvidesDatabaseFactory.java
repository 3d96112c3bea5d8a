/*
 * Supplies the AppDatabase by delegating to RoomModule.providesDatabase on the module held from
 * construction. get(), provideInstance and proxyProvidesDatabase form one chain ending in that
 * call.
 */
package com.zenrenor.meteo.di.modules;

import com.zenrenor.meteo.data.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls the module again; any sharing of one database depends on scoping outside this
 * factory.
 */
public final class RoomModule_ProvidesDatabaseFactory implements Factory<AppDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module);
  }

  public static AppDatabase provideInstance(RoomModule module) {
    return proxyProvidesDatabase(module);
  }

  public static RoomModule_ProvidesDatabaseFactory create(RoomModule module) {
    return new RoomModule_ProvidesDatabaseFactory(module);
  }

  public static AppDatabase proxyProvidesDatabase(RoomModule instance) {
    // A null database from the module throws a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.providesDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
