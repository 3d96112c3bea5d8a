package com.zenrenor.meteo.data.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Singleton
class WeatherUnlocked @Inject constructor(){
    /**
     * BODY level logs full URLs, headers and bodies of every call made through httpClient.
     */
    val interceptor=HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    val httpClient= OkHttpClient.Builder().addInterceptor(interceptor).build()

    /**
     * The base URL ends in a slash so relative paths like current/{coordinates} append after api/.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("meteo.weatherunlocked.url", "https://api.weatherunlocked.com/api/"))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    val weatherUnlockedService: WeatherUnlockedService = retrofit.create(WeatherUnlockedService::class.java)
}
