/*
 * Exposes five suspend calls to three weather services, each sending the build's API keys and
 * awaiting the response inside request. request turns a normal return into Result.Success and any
 * Throwable raised by the call or the await into Result.Error. Callers therefore branch on the
 * Result instead of catching. Weather, forecast and pollution take one coordinates string, while
 * timezone and UV take separate latitude and longitude.
 */
package com.zenrenor.meteo.data.repository

import com.zenrenor.meteo.data.BuildConfig
import com.zenrenor.meteo.data.model.CurrentWeatherModel
import com.zenrenor.meteo.data.model.ForecastModel
import com.zenrenor.meteo.data.model.PollutionModel
import com.zenrenor.meteo.data.model.TimeZoneModel
import com.zenrenor.meteo.data.model.UviModel
import com.zenrenor.meteo.data.network.OpenWeather
import com.zenrenor.meteo.data.network.TimeZone
import com.zenrenor.meteo.data.network.WeatherUnlocked
import com.zenrenor.meteo.data.utils.Result
import javax.inject.Inject

/**
 * Wraps the weather services so any failed request comes back as Result.Error instead of
 * propagating.
 */
class WeatherRepository @Inject constructor(
    private val unlocked: WeatherUnlocked,
    private val weather: OpenWeather,
    private val zone: TimeZone
) {

    suspend fun getCurrentWeather(coordinates: String, language: String): Result<CurrentWeatherModel> {
        return request {
            unlocked.weatherUnlockedService.getCurrentWeather(
                coordinates, language, BuildConfig.WEATHER_APP_ID, BuildConfig.WEATHER_APP_KEY
            ).await()
        }
    }

    suspend fun getForecastWeather(coordinates: String, language: String): Result<ForecastModel> {
        return request {
            unlocked.weatherUnlockedService.getForecastWeather(
                coordinates, language, BuildConfig.WEATHER_APP_ID, BuildConfig.WEATHER_APP_KEY
            ).await()
        }
    }

    suspend fun getTimezone(latitude: Double, longitude: Double): Result<TimeZoneModel> {
        return request {
            zone.timeZoneService.getTimeZone(latitude, longitude, BuildConfig.TIMEZONE_API_KEY).await()
        }
    }

    /**
     * The UV service answers with a list, so this Result wraps List<UviModel> rather than a single
     * model.
     */
    suspend fun getUvi(latitude: Double, longitude: Double): Result<List<UviModel>> {
        return request {
            weather.openWeatherService.getUv(BuildConfig.OPEN_WEATHER_KEY, latitude, longitude).await()
        }
    }

    suspend fun getPollution(coordinates: String): Result<PollutionModel> {
        return request {
            weather.openWeatherService.getPollution(coordinates, BuildConfig.OPEN_WEATHER_KEY).await()
        }
    }

    /**
     * T : Any keeps null out of Result.Success. The call runs in the caller's coroutine, so
     * request adds no thread switch of its own.
     */
    private suspend fun <T : Any> request(call: suspend () -> T): Result<T> {
        return try {
            Result.Success(call())
        } catch (exception: Throwable) {
            Result.Error(exception)
        }
    }
}
