/*
 * Room DAO for saved locations, adding lookup, listing and deletion by name to the inherited
 * replacing insert.
 */
package com.zenrenor.meteo.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.zenrenor.meteo.data.database.tables.Location

@Dao
interface LocationDao: BaseDao<Location> {

    /**
     * The argument is used as a LIKE pattern, which SQLite matches case-insensitively for ASCII;
     * null means no row matched.
     */
    @Query("SELECT * FROM Location WHERE name LIKE :location")
    fun getLocationByName(location: String): Location?

    @Query("SELECT * FROM Location")
    fun getLocations(): List<Location>

    /**
     * Deletes every row matching the same pattern.
     */
    @Query("DELETE FROM Location WHERE name LIKE :location")
    fun deleteLocation(location: String)

}
