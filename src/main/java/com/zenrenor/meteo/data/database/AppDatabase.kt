/*
 * Declares the Room database for the Location table at schema version 1 and exposes its DAO.
 */
package com.zenrenor.meteo.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zenrenor.meteo.data.database.dao.LocationDao
import com.zenrenor.meteo.data.database.tables.Location

@Database(entities = [Location::class], version = 1)
abstract class AppDatabase: RoomDatabase() {

    abstract fun locationDao(): LocationDao

}
