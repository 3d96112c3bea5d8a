package com.zenrenor.meteo.data.database.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A place saved by a load. The name is the primary key, so saving a place with a name already
 * stored replaces that row.
 */
@Entity
class Location {
    @PrimaryKey
    @JvmField
    var name: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
