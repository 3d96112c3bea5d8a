/*
 * Implements LocationDao over a RoomDatabase, mapping Location objects to rows with name, latitude
 * and longitude columns. Writes run inside a transaction that commits only if
 * setTransactionSuccessful is reached before endTransaction, so an exception rolls them back.
 * Reads build Location objects from a cursor and close it, along with the pooled query, in a
 * finally block. Name lookups and deletes match with SQL LIKE, so % and _ in the argument act as
 * wildcards, and in SQLite ASCII letters match regardless of case.
 */
package com.zenrenor.meteo.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrenor.meteo.data.database.tables.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLocation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLocation;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter and delete statement are built once per DAO and reused, which avoids
    // preparing SQL on every call.
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a unique or primary key constraint is deleted and the
        // new row inserted in its place, rather than the insert failing.
        return "INSERT OR REPLACE INTO `Location`(`name`,`latitude`,`longitude`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location value) {
        // A null name must be bound explicitly with bindNull; the two coordinates are primitives
        // and are always bound as doubles.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
      }
    };
    this.__preparedStmtOfDeleteLocation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Location WHERE name LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(Location location) {
    __db.beginTransaction();
    try {
      // The value returned is SQLite's row id for the inserted row.
      long _result = __insertionAdapterOfLocation.insertAndReturnId(location);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLocation(String location) {
    // The shared statement is taken before the transaction and handed back in the finally block,
    // after endTransaction, so it is always released even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocation.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (location == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, location);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLocation.release(_stmt);
    }
  }

  @Override
  public List<Location> getLocations() {
    final String _sql = "SELECT * FROM Location";
    // Zero means the query has no bind arguments; the pooled query object is returned via release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      // The cursor's row count presizes the list; an empty table gives an empty list, not null.
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Location _item;
        _item = new Location();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Location getLocationByName(String location) {
    final String _sql = "SELECT * FROM Location WHERE name LIKE ?";
    // One bind slot for the LIKE pattern; passing "Paris" matches "paris" too, while "Par%"
    // matches every name starting with those letters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, location);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final Location _result;
      // Only the first matching row is read; if the pattern matches several names, the one
      // returned depends on SQLite's row order.
      if(_cursor.moveToFirst()) {
        _result = new Location();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
      } else {
        // No match yields null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
