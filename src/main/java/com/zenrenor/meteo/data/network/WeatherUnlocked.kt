/*
 * Builds the Retrofit client for the Weather Unlocked API on top of its own OkHttp client, which
 * carries a logging interceptor. The base URL comes from the meteo.weatherunlocked.url system
 * property or the default host.
 */
package com.zenrenor.meteo.data.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.zenrenor.meteo.data.BuildConfig
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Singleton
class WeatherUnlocked @Inject constructor(){
    /**
     * Debug builds log full URLs, keys included, headers and bodies of every call made through
     * httpClient; release builds log nothing.
     */
    val interceptor=HttpLoggingInterceptor().setLevel(
        if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
    /**
     * Every request made by weatherUnlockedService passes through this client and so through the
     * interceptor above.
     */
    val httpClient= OkHttpClient.Builder().addInterceptor(interceptor).build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("meteo.weatherunlocked.url", "https://api.weatherunlocked.com/api/"))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    val weatherUnlockedService: WeatherUnlockedService = retrofit.create(WeatherUnlockedService::class.java)
}
