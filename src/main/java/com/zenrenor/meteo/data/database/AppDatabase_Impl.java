/*
 * Builds the SQLite helper for the app's Room database at schema version 1. It creates and drops
 * the single Location table and records the schema identity hash in Room's master table. The open
 * callback stores the opened database and starts invalidation tracking, which watches only
 * Location. clearAllTables empties that table off the main thread. locationDao hands out one
 * LocationDao_Impl per database, built on first use.
 */
package com.zenrenor.meteo.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrenor.meteo.data.database.dao.LocationDao;
import com.zenrenor.meteo.data.database.dao.LocationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room.databaseBuilder loads this class by name; it creates the Location table and hands out the
 * DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO published by one thread under the lock is seen fully built by threads
   * reading it without the lock.
   */
  private volatile LocationDao _locationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version. The same hash is passed as both identity and legacy
    // hash, and Room checks it against the master table when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // name is the primary key, so no two rows can share a name, and a missing latitude or
        // longitude is refused by NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery("5b1e8a4f2c0d3e7a9f6b1c2d3e4f5a6b"));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Location`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before internalInitInvalidationTracker runs, because tracking changes to Location
        // needs the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1e8a4f2c0d3e7a9f6b1c2d3e4f5a6b", "5b1e8a4f2c0d3e7a9f6b1c2d3e4f5a6b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "Location");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Location`");
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao == null) {
      synchronized (this) {
        if (_locationDao == null) {
          // The second check under the lock means two threads that both passed the first check
          // still build only one DAO.
          _locationDao = new LocationDao_Impl(this);
        }
      }
    }
    return _locationDao;
  }
}
