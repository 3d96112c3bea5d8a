/*
 * Builds one Retrofit client for the time zone lookup service and exposes its generated
 * TimeZoneService. The base URL is read from the meteo.geonames.url system property, falling back
 * to the public host.
 */
package com.zenrenor.meteo.data.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Singleton
class TimeZone @Inject constructor() {
    private val retrofit:Retrofit=Retrofit.Builder()
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .baseUrl(System.getProperty("meteo.geonames.url", "https://secure.geonames.org/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val timeZoneService:TimeZoneService= retrofit.create(TimeZoneService::class.java)
}
