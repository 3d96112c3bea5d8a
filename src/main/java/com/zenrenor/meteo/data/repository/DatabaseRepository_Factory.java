/*
 * Builds a DatabaseRepository for Dagger from a LocationDao. The DAO provider is stored at
 * construction, and each get() asks it for a DAO and wraps that in a new repository.
 */
package com.zenrenor.meteo.data.repository;

import com.zenrenor.meteo.data.database.dao.LocationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseRepository_Factory implements Factory<DatabaseRepository> {
  private final Provider<LocationDao> daoProvider;

  public DatabaseRepository_Factory(Provider<LocationDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public DatabaseRepository get() {
    return provideInstance(daoProvider);
  }

  public static DatabaseRepository provideInstance(Provider<LocationDao> daoProvider) {
    // The DAO is requested on every call, so whether repositories share a DAO depends on how that
    // provider is bound.
    return new DatabaseRepository(daoProvider.get());
  }

  public static DatabaseRepository_Factory create(Provider<LocationDao> daoProvider) {
    return new DatabaseRepository_Factory(daoProvider);
  }

  public static DatabaseRepository newDatabaseRepository(LocationDao dao) {
    // Bypasses the provider for callers that already hold a DAO.
    return new DatabaseRepository(dao);
  }
}
