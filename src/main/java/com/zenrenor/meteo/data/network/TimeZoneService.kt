/*
 * Declares the single time zone request, answered asynchronously as a Deferred TimeZoneModel.
 */
package com.zenrenor.meteo.data.network

import com.zenrenor.meteo.data.model.TimeZoneModel
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface TimeZoneService {
    /**
     * The timezone is looked up by latitude, longitude and a username sent as query parameters.
     */
    @GET("timezoneJSON")
    fun getTimeZone(
        @Query("lat")latitude:Double,
        @Query("lng")longitude:Double,
        @Query("username")username:String
    ):Deferred<TimeZoneModel>
}
