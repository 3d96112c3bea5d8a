/*
 * Generic insert shared by the Room DAOs.
 */
package com.zenrenor.meteo.data.database.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy

interface BaseDao<T> {

    /**
     * A row with a clashing key is replaced; Room returns the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: T): Long
}
