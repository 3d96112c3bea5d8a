/*
 * Holds one forecast day as parsed by Gson. Each JSON key is bound to a property through
 * @SerializedName, so the Kotlin names can differ from the wire names. Most measurements arrive
 * twice, once per unit system (Celsius and Fahrenheit, millimetres and inches, mph and km/h,
 * inches and millibars), so callers pick a field rather than convert. The capitalized "Timeframes"
 * key holds the day's nested TimeFramesModel entries.
 */
package com.zenrenor.meteo.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The date and the sunrise and sunset times stay raw strings, with no parsing into time types
 * here.
 */
data class DaysModel(
    @SerializedName("date")
    val date: String,
    @SerializedName("sunrise_time")
    val sunrise: String,
    @SerializedName("sunset_time")
    val sunset: String,
    @SerializedName("temp_max_c")
    val temperatureMaxC: Float,
    @SerializedName("temp_max_f")
    val temperatureMaxF: Float,
    @SerializedName("temp_min_c")
    val temperatureMinC: Float,
    @SerializedName("temp_min_f")
    val temperatureMinF: Float,
    @SerializedName("precip_total_mm")
    val precipitationMm: Float,
    @SerializedName("precip_total_in")
    val precipitationIn: Float,
    @SerializedName("rain_total_mm")
    val rainMm: Float,
    @SerializedName("rain_total_in")
    val rainIn: Float,
    @SerializedName("snow_total_mm")
    val snowMm: Float,
    @SerializedName("snow_total_in")
    val snowIn: Float,
    @SerializedName("prob_precip_pct")
    val probabilityPrecipitation: Int,
    @SerializedName("humid_max_pct")
    val humidityMax: Int,
    @SerializedName("humid_min_pct")
    val humidityMin: Int,
    @SerializedName("windspd_max_mph")
    val windSpeedMph: Int,
    @SerializedName("windspd_max_kmh")
    val windSpeedKmh: Int,
    @SerializedName("windgst_max_mph")
    val windGustMph: Int,
    @SerializedName("windgst_max_kmh")
    val windGustKmh: Int,
    @SerializedName("slp_max_in")
    val pressureMaxIn: Float,
    @SerializedName("slp_max_mb")
    val pressureMaxMb: Float,
    @SerializedName("slp_min_in")
    val pressureMinIn: Float,
    @SerializedName("slp_min_mb")
    val pressureMinMb: Float,
    @SerializedName("Timeframes")
    val timeFrames: ArrayList<TimeFramesModel>
)
