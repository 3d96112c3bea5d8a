/*
 * Drives the weather screen: it takes coordinates from the GPS tracker, or from a custom location
 * stored in shared preferences. It then fetches current weather, forecast, time zone, UV index and
 * pollution on a background coroutine, and publishes each result through LiveData for the activity
 * to observe. When all five requests succeed it reverse-geocodes the coordinates to a place name,
 * publishes it and saves it in the database, which refreshes the saved-location list. The latitude
 * and longitude fields are shared state: setters write them, savePreferences persists them, and
 * requestWeather reloads them through checkPreferences when custom mode is on.
 */
package com.zenrenor.meteo.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.location.Address
import android.location.Geocoder
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrenor.meteo.data.database.tables.Location
import com.zenrenor.meteo.data.model.CarbonMonoxideModel
import com.zenrenor.meteo.data.model.CurrentWeatherModel
import com.zenrenor.meteo.data.model.ForecastModel
import com.zenrenor.meteo.data.model.PollutionModel
import com.zenrenor.meteo.data.model.TimeZoneModel
import com.zenrenor.meteo.data.model.UviModel
import com.zenrenor.meteo.data.repository.DatabaseRepository
import com.zenrenor.meteo.data.repository.WeatherRepository
import com.zenrenor.meteo.data.utils.GpsTracker
import com.zenrenor.meteo.data.utils.Result
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val weatherRepository: WeatherRepository,
    private val databaseRepository: DatabaseRepository,
    private val gpsTracker: GpsTracker,
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    /**
     * These colours are kept only in memory; the setters below are the only writers, and nothing
     * in this class reads them.
     */
    var todayColor: Int = 0
        private set
    var todayColorDark: Int = 0
        private set
    var tomorrowColor: Int = 0
        private set
    var tomorrowColorDark: Int = 0
        private set

    val currentWeather = MutableLiveData<CurrentWeatherModel>()
    val forecastWeather = MutableLiveData<ForecastModel>()
    val timeZone = MutableLiveData<TimeZoneModel>()
    val uvi = MutableLiveData<List<UviModel>>()
    val pollution = MutableLiveData<CarbonMonoxideModel>()
    val locationName = MutableLiveData<String>()
    /**
     * Exposed through getSavedLocations and filled only by requestSavedLocations, which runs after
     * a successful insert or delete.
     */
    private val locationList = MutableLiveData<List<Location>>()
    /**
     * JvmName makes Java callers see getIsMetric rather than the default isMetric getter Kotlin
     * generates for names starting with "is".
     */
    @get:JvmName("getIsMetric")
    val isMetric = MutableLiveData<Boolean>()

    @get:JvmName("getIsLoading")
    val isLoading = MutableLiveData<Boolean>()
    @get:JvmName("getIsFailed")
    val isFailed = MutableLiveData<Boolean>()
    @get:JvmName("getIsLocationFailed")
    val isLocationFailed = MutableLiveData<Boolean>()
    @get:JvmName("getIsManualLocationTriggered")
    val isManualLocationTriggered = MutableLiveData<Boolean>()

    /**
     * Mirrors the CUSTOM_LOCATION preference and is refreshed by checkPreferences at the start of
     * every requestWeather call.
     */
    private var isCustom: Boolean = false
    private val CUSTOM_LOCATION = "custom_location"
    private val METRIC_UNIT = "metric_unit"
    private val LATITUDE = "latitude"
    private val LONGITUDE = "longitude"
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Assigned in requestWeather before the coroutine starts, as "lat,lon", for example
     * "48.85,2.35".
     */
    private lateinit var coordinates: String
    private var location: android.location.Location? = null

    fun getSavedLocations(): MutableLiveData<List<Location>> {
        return locationList
    }

    /**
     * checkPreferences must run first because it sets isCustom and, in custom mode, the
     * coordinates used below; the setValue calls here mean this must be called on the main thread.
     */
    fun requestWeather() {
        checkPreferences()
        location = gpsTracker.getLocation()
        // A missing GPS fix only matters when no custom location is set; in custom mode a null
        // location is ignored.
        if (location == null && !isCustom) {
            isLocationFailed.value = true
            return
        }

        isLoading.value = true
        isFailed.value = false
        isLocationFailed.value = false

        if (!isCustom) {
            // The non-null assertion relies on the early return above, which already handled a
            // null location outside custom mode.
            latitude = location!!.latitude
            longitude = location!!.longitude
        }

        coordinates = "$latitude,$longitude";

        // The five requests run one after another in this coroutine, so results are sent with
        // postValue rather than setValue.
        GlobalScope.launch(Dispatchers.Default) {
            try {
                val language = Locale.getDefault().language

                val currentWeatherResponse: Result<CurrentWeatherModel> =
                    weatherRepository.getCurrentWeather(coordinates, language)
                val forecastWeatherResponse: Result<ForecastModel> =
                    weatherRepository.getForecastWeather(coordinates, language)
                val timeZoneResponse: Result<TimeZoneModel> =
                    weatherRepository.getTimezone(latitude, longitude)
                val uviResponse: Result<List<UviModel>> =
                    weatherRepository.getUvi(latitude, longitude)
                val coResponse: Result<PollutionModel> =
                    weatherRepository.getPollution("${latitude.toInt()},${longitude.toInt()}")


                // Each response is handled on its own: a success is posted even if another request
                // failed, and every error calls setFailed again.
                if (currentWeatherResponse is Result.Success) {
                    currentWeather.postValue(currentWeatherResponse.data);//Send Data to currentWeather pipeline to be observed by the main activity
                } else if (currentWeatherResponse is Result.Error) {
                    setFailed()
                }

                if (forecastWeatherResponse is Result.Success) {
                    forecastWeather.postValue(forecastWeatherResponse.data);//Send Data to forecast pipeline to be observed by the main activity
                } else if (forecastWeatherResponse is Result.Error) {
                    setFailed()
                }

                if (timeZoneResponse is Result.Success) {
                    timeZone.postValue(timeZoneResponse.data);//Send Data to timeZone pipeline to be observed by the main activity
                } else if (timeZoneResponse is Result.Error) {
                    setFailed()
                }

                if (uviResponse is Result.Success) {
                    uvi.postValue(uviResponse.data);//Send Data to uvi pipeline to be observed by the main activity
                } else if (uviResponse is Result.Error) {
                    setFailed()
                }

                if (coResponse is Result.Success) {
                    // Only the first pollution entry is published; an empty list throws, and the
                    // catch below turns that into a failure.
                    pollution.postValue(coResponse.data.pollutionList[0]);//Send Data to pollution pipeline to be observed by the main activity
                } else if (coResponse is Result.Error) {
                    setFailed()
                }

                //Request location name if all other requests succeeded
                if (currentWeatherResponse is Result.Success
                    && forecastWeatherResponse is Result.Success
                    && timeZoneResponse is Result.Success
                    && uviResponse is Result.Success
                    && coResponse is Result.Success) {
                    // The geocoder lookup blocks this same coroutine; isLoading stays true until
                    // requestLocationName clears it.
                    requestLocationName(true);
                }
            } catch (e: Exception) {
                // Catches exceptions from the repository calls, the pollution indexing and the
                // name lookup.
                setFailed()
            }
        }
    }

    private fun requestSavedLocations() {
        GlobalScope.launch(Dispatchers.Default) {
            // If the query does not succeed, the previously published list is left unchanged.
            val result = databaseRepository.getLocationList();
            if (result is Result.Success) {
                locationList.postValue(result.data)
            }
        }
    }

    private fun addLocation(name: String) {
        GlobalScope.launch(Dispatchers.Default) {
            val location = Location();
            location.name = name
            // The coordinate fields are read when this coroutine runs, not when the name was
            // resolved.
            location.latitude = latitude
            location.longitude = longitude
            val result = databaseRepository.insertLocation(location)
            if (result is Result.Success) requestSavedLocations()
        }
    }

    fun deleteLocation(location: String) {
        GlobalScope.launch(Dispatchers.Default) {
            val result = databaseRepository.deleteLocation(location)
            if (result is Result.Success) requestSavedLocations()
        }
    }

    /**
     * Scans up to five addresses and takes the first one with a subLocality or locality, checked
     * in that order for each address. If none has either, it takes the first subAdminArea.
     */
    private fun requestLocationName(defaultLocale: Boolean) {
        val locale = if (defaultLocale) Locale.getDefault() else Locale.ENGLISH
        val geocoder = Geocoder(context, locale)
        var result: String = ""
        val addresses: List<Address>?
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 5)
            if (addresses != null && addresses.isNotEmpty()) {
                for (adr in addresses) {
                    if (adr.subLocality != null) {
                        result = adr.subLocality
                        break
                    } else if (adr.locality != null) {
                        result = adr.locality
                        break
                    }
                }
                // Fall back to the sub-admin area when no locality was found
                if (TextUtils.isEmpty(result)) {
                    for (adr in addresses)
                        if (adr.subAdminArea != null) {
                            result = adr.subAdminArea
                            break
                        }
                }
            }
            if (!TextUtils.isEmpty(result)) {
                // Retry in English when the localized name has non-alphanumeric characters
                if (!Regex("[A-Za-z0-9]+").matches(result) && defaultLocale) {
                    requestLocationName(false)
                } else {
                    locationName.postValue(result)
                    isLoading.postValue(false)
                    isFailed.postValue(false)
                    isLocationFailed.postValue(false)
                    // Only a non-empty name is saved as a location; an empty result is still
                    // posted, but nothing is stored.
                    addLocation(result)
                }
            } else {
                locationName.postValue(result)
                isLoading.postValue(false)
                isFailed.postValue(false)
                isLocationFailed.postValue(false)
            }
        } catch (e: IOException) {
            // A geocoder IOException only clears loading and leaves isFailed as it was.
            isLoading.postValue(false)
        }
    }

    /**
     * Coordinates are written only in custom mode and are stored as floats, so precision beyond
     * about seven significant digits is lost; leaving custom mode keeps the old values, but
     * checkPreferences ignores them.
     */
    fun savePreferences(isCustom: Boolean) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putBoolean(CUSTOM_LOCATION, isCustom)
        if (isCustom) {
            editor.putFloat(LATITUDE, latitude.toFloat())
            editor.putFloat(LONGITUDE, longitude.toFloat())
        }
        editor.apply()
    }

    fun selectSavedLocation(latitude: Double, longitude: Double) {
        // The fields must be set before savePreferences, which reads them, and before
        // requestWeather, which reloads them from preferences.
        this.latitude = latitude
        this.longitude = longitude
        savePreferences(true)
        requestWeather()
    }

    private fun checkPreferences() {
        isCustom = sharedPreferences.getBoolean(CUSTOM_LOCATION, false)
        // setValue requires the main thread; metric units are the default when nothing is stored.
        isMetric.setValue(sharedPreferences.getBoolean(METRIC_UNIT, true))
        if (isCustom) {
            latitude = sharedPreferences.getFloat(LATITUDE, 0.0f).toDouble()
            longitude = sharedPreferences.getFloat(LONGITUDE, 0.0f).toDouble()
        }
    }

    fun setTodayColor(color: Int, colorDark: Int) {
        this.todayColor = color
        this.todayColorDark = colorDark
    }

    fun setTomorrowColor(color: Int, colorDark: Int) {
        this.tomorrowColor = color
        this.tomorrowColorDark = colorDark
    }

    fun manualLocation() {
        // This only raises the flag for observers; no location work happens here.
        isManualLocationTriggered.value = true
    }

    private fun setFailed() {
        // postValue lets the background coroutine call this.
        isLoading.postValue(false)
        isFailed.postValue(true)
    }

    /**
     * Only persists the choice; the isMetric LiveData picks it up on the next checkPreferences,
     * that is, the next requestWeather.
     */
    fun setIsMetric(isMetric: Boolean) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putBoolean(METRIC_UNIT, isMetric)
        editor.apply();
    }

    /**
     * The setters change only the in-memory fields. The next requestWeather overwrites them from
     * GPS or preferences unless savePreferences(true) persists them first.
     */
    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

}
