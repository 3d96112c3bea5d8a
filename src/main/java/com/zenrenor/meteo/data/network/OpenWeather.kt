/*
 * Builds one Retrofit client for the OpenWeather API and exposes the service generated from it,
 * with Gson parsing and Deferred results. The base URL comes from the meteo.openweather.url system
 * property when set, else the public host.
 */
package com.zenrenor.meteo.data.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Singleton
class OpenWeather @Inject constructor(){
    private val retrofit:Retrofit=Retrofit.Builder()
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .baseUrl(System.getProperty("meteo.openweather.url", "https://api.openweathermap.org/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val openWeatherService:OpenWeatherService= retrofit.create(OpenWeatherService::class.java)
}
