/*
 * Declares the OpenWeather endpoints, each returning a Deferred that completes with the parsed
 * JSON body. appid is passed as a query parameter on every call.
 */
package com.zenrenor.meteo.data.network

import com.zenrenor.meteo.data.model.PollutionModel
import com.zenrenor.meteo.data.model.UviModel
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OpenWeatherService {
    @GET("pollution/v1/co/{coordinates}/current.json")
    fun getPollution(
        @Path("coordinates",encoded=true)coordinates: String,
        @Query("appid")appId:String
        ):Deferred<PollutionModel>

    /**
     * The forecast body is a JSON array, so each element becomes one UviModel.
     */
    @GET("data/2.5/uvi/forecast")
    fun getUv(
        @Query("appid")appId:String,
        @Query("lat")latitude:Double,
        @Query("lon")longitude:Double
        ):Deferred<List<UviModel>>
}
