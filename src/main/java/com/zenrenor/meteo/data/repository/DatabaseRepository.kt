/*
 * Wraps LocationDao calls so that callers receive a Result instead of exceptions. Each method runs
 * the DAO call directly on the calling thread and turns any Throwable into Result.Error.
 */
package com.zenrenor.meteo.data.repository

import com.zenrenor.meteo.data.database.dao.LocationDao
import com.zenrenor.meteo.data.database.tables.Location
import com.zenrenor.meteo.data.utils.Result
import javax.inject.Inject

class DatabaseRepository @Inject constructor(private val locationDao: LocationDao){

    fun insertLocation(location: Location):Result<Any>{
        return try {
            val result=locationDao.insert(location)
            // Whatever insert returns is passed through as the success payload.
            Result.Success(result)
        }catch (exception:Throwable){
            Result.Error(exception)
        }
    }

    fun getLocationList():Result<List<Location>>{
        return try {
            val list= locationDao.getLocations()
            Result.Success(list)
        }catch (exception:Throwable){
            Result.Error(exception)
        }
    }

    fun deleteLocation(location: String): Result<Any> {
        return try {
            locationDao.deleteLocation(location)
            // The delete returns nothing useful here, so success carries Unit.
            Result.Success(Unit)
        }
        catch (exception:Throwable){
            Result.Error(exception)
        }

    }
}
