/*
 * Declares the current and forecast weather requests, which share one parameter set: a coordinates
 * path segment plus language, app id and app key queries.
 */
package com.zenrenor.meteo.data.network

import com.zenrenor.meteo.data.model.CurrentWeatherModel
import com.zenrenor.meteo.data.model.ForecastModel
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WeatherUnlockedService {

    @GET("current/{coordinates}")
    fun getCurrentWeather(
        @Path("coordinates")coordinates: String,
        @Query("lang")lang:String,
        @Query("app_id")appID:String,
        @Query("app_key")appKey:String
    ): Deferred<CurrentWeatherModel>

    @GET("forecast/{coordinates}")
    fun getForecastWeather(
         @Path("coordinates")coordinates: String,
         @Query("lang")lang:String,
         @Query("app_id")appID:String,
         @Query("app_key")appKey:String
    ):Deferred<ForecastModel>
}
